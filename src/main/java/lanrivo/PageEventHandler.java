package lanrivo;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Writes "Pagina N" centred in the bottom margin of each page as the page ends.
 */
final class PageEventHandler extends PdfPageEventHelper {

   /**
    * Centres the label horizontally and places it halfway down the bottom margin, e.g. a 36pt
    * margin over bottom 0 gives y = 18.
    */
   @Override
   public void onEndPage(final PdfWriter writer, final Document document) {
      final float x = (document.getPageSize().getLeft() + document.getPageSize().getRight()) / 2;
      final float y = document.getPageSize().getBottom() + document.bottomMargin() / 2;

      ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
            new Phrase("Pagina " + writer.getPageNumber()), x, y, 0);
   }
}
