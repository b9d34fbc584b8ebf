/*
 * Shows a Swing window where the user enters a JSON URL and an output PDF path, and turns each
 * click on Generar into a remission-note PDF. The click reaches generatePdf through
 * ButtonActionListener. generatePdf checks both fields, opens a LETTER-size document written to
 * the chosen file, adds metadata and a page event handler, and hands the body to
 * PdfRemisionBuilder.writeRemisionContent. Failures, from empty fields to network or file errors,
 * end as message dialogs.
 */
package lanrivo;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LanriVo {
   public static void main(String[] args) {
      final JFrame frame = new JFrame(
            "https://notas-demo.example  - \"Demostracion Nota de Remision 5 Origen de Datos Json\"");
      frame.setSize(900, 150);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);



      // The frame has three rows, filled in add order: the URL panel, then the path panel, then
      // the button, so the URL row sits on top although the path panel is built first.
      frame.setLayout( new GridLayout(3,1) );
      JPanel panel;
      JLabel label;
      final JTextField jTextFieldPath = new JTextField(60);
      jTextFieldPath.setText("C:\\NotaRemision\\LanriVo.pdf");
      jTextFieldPath.setToolTipText("La extension del archivo tiene que ser .pdf");

      final JPanel panelPath = new JPanel(new FlowLayout(FlowLayout.LEFT));
      label = new JLabel("Ruta Creacion del PDF:");
      panelPath.add(label);
      panelPath.add(jTextFieldPath);
      


      
      
      final JTextField jTextFieldUrl = new JTextField(60);
      jTextFieldUrl.setText("https://datos-remision.example/NotasDeRemision/DatosNotaRemision/remision5.txt");
     


      
      
      
      panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      label = new JLabel("URL Archivo JSON:");
      panel.add(label);
      panel.add(jTextFieldUrl);
      frame.add(panel);



      frame.add(panelPath);
      





      /* eventos del boton */
      ActionListener bal = new ButtonActionListener(jTextFieldPath, jTextFieldUrl);
      /* boton Generar del frame */
      final JButton btnGenerar = new JButton("Generar");
      frame.add(btnGenerar);
      btnGenerar.addActionListener(bal);
      frame.setVisible(true);
   }
   
   
   

   /**
    * It runs on the Swing event thread for each click, so the network fetch and the PDF write
    * block the window until they finish.
    */
   public static void generatePdf(final JTextField jTextFieldPath, final JTextField jTextFieldUrl) {

      // Empty text in either field, or a path not ending in lowercase .pdf, stops here. A path
      // ending in .PDF is rejected, while a URL of only spaces passes this check and later fails
      // as a malformed URL.
      if (jTextFieldPath.getText().length() <= 0 || jTextFieldUrl.getText().length() <= 0
            || !jTextFieldPath.getText().endsWith(".pdf")) {

         JOptionPane.showMessageDialog(null, "Error\nIngresa la URL del Archivo que contiene los Datos\nEspecifica la Ruta y el nombre del archivo pdf");
         return;
      }


      try {

         final Document doc = new Document(PageSize.LETTER);

         doc.setMargins(10, 10, 30, 30);
         
         
         doc.setMarginMirroring(true);
         
         final ByteArrayOutputStream out = new ByteArrayOutputStream();
         PdfWriter.getInstance(doc, out);


        final String outputFile = jTextFieldPath.getText();
        final String urlDatosNota = jTextFieldUrl.getText();


         // Opening the stream creates or truncates the file. A file locked by a viewer, or a
         // missing folder, throws into the catch, whose message asks the user to close the PDF.
         final FileOutputStream fos = new FileOutputStream(outputFile);

         final PdfWriter instance = PdfWriter.getInstance(doc, fos);

         instance.setFullCompression();


         final String keywords = "";
         final String subject = "";
         final String reportName = "Reporte";
         final String authorName = "https://notas-demo.example";

         // Metadata is added only when the trimmed text is non-empty. With the values above, only
         // author and title are set.
         if (authorName.trim().length() > 0) {
            doc.addAuthor(authorName);
         }

         doc.addCreator("https://creador-notas.example");

         if (subject.trim().length() > 0) {
            doc.addSubject(subject);
         }


         if (reportName.trim().length() > 0) {
            doc.addTitle(reportName);
         }
         if (keywords.trim().length() > 0) {
            doc.addKeywords(keywords);
         }




         // The handler is registered on the writer before doc.open() so it gets page events from
         // the first page on. Metadata, likewise, has to be added before opening.
         final PageEventHandler peh = new PageEventHandler();

         /* Create the Handler Instance and Set the Handler on the Writer */

         instance.setPageEvent(peh);

         /* open the Document */

         doc.open();

        


       // A failure inside this call, such as a bad URL or bad JSON, goes to the catch below, before
       // the success message.
       PdfRemisionBuilder.writeRemisionContent(doc, urlDatosNota);

         JOptionPane.showMessageDialog(null, "Puedes Comprar la Aplicacion Java ó Android");

         /* close the Document */
         doc.close();

      } catch (final Exception e) {

         // Any exception after validation lands here. getMessage() may be null, in which case the
         // dialog text starts with the word null.
         JOptionPane.showMessageDialog(null, e.getMessage() + "\n\nCierra el Archivo PDF si lo Tienes abierto e Intenta de Nuevo");
      }
   }
}
