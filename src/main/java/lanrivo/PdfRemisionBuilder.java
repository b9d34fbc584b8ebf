/*
 * Turns a JSON array fetched from a URL into a remission note. The first element's "remision"
 * object supplies folio, date, client data, observations and notes, and each later element's
 * "remision" object is one item with cantidad, descripcion and precio. writeRemisionContent reads
 * the items twice: first to sum the tax-inclusive total and split it into subtotal and IVA, then
 * to emit one row per item. Header blocks and totals are nested PdfPTables placed in the header
 * and footer rows of one four-column table, so they repeat on each page while item rows flow
 * between them.
 */
package lanrivo;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public final class PdfRemisionBuilder {

    
   /**
    * Parses a decimal that uses a dot and returns 0 for text that is not a number. "2.5" gives
    * 2.5, while "2,5" and "abc" give 0, which is why callers replace commas first.
    */
   private static float parseFloatOrZero(String value) {
      float parsed = 0f;
      
      try {
         parsed = new Float(value);
      } catch (final NumberFormatException e) {
         
      }
      
      return parsed;
   }
   
   /**
    * Returns the value written twice, so "#" gives "##" and the empty string stays empty.
    */
   private static String doubleString(String value) {
      
      final StringBuilder strBuilder = new StringBuilder("");


     
      if (value.length() > 0) {
         for (int i = 1; i <= 2; i++) {
            strBuilder.append(value);
         }
      }

      return strBuilder.toString();
   }

   /**
    * Formats with the pattern ###,### followed by up to two optional decimals, using Mexican
    * Spanish symbols (comma grouping, dot decimal), then prefixes a dollar sign. For example,
    * 1234.567 gives "$1,234.57" and 12.0 gives "$12".
    */
   private static String formatCurrency(double value) {

      
      
      final StringBuilder strBuilderPattern = new StringBuilder("###,###");



        // Appends ".##", so at most two decimals are shown and trailing zeros are dropped.
        strBuilderPattern.append("." + doubleString("#"));


      final DecimalFormat formatter
            = new DecimalFormat(strBuilderPattern.toString(), 
            DecimalFormatSymbols.getInstance(new Locale("es", "MX")));

      return "$" + formatter.format(value);
   }
   

   /**
    * Widens the float to double and uses the pattern above. The widening keeps the float's binary
    * value, and the two-decimal rounding hides the extra digits, so 2.1f prints as "$2.1".
    */
   private static String formatCurrency(float value) {

      String formatted = "$0";

      try {
         formatted = formatCurrency((double) value);
      } catch (final NumberFormatException nfe) {

      }

      return formatted;
   }

   
   
   /**
    * Prices get the same comma-to-dot replacement that the totals use, so "12,5" shows as "$12.5".
    */
   private static String formatCurrencyFromString(String valueAsStr) {

      String formatted = "$0";

      try {
         // Trimming comes before the comma replacement. Because every comma becomes a dot, "1,234"
         // is read as 1.234 and shows as "$1.23". Text that is still not a number keeps the "$0"
         // default.
         float value = new Float(valueAsStr.trim().replace(",", "."));
         formatted = formatCurrency((double) value);
      } catch (final NumberFormatException nfe) {

      }

      return formatted;
   }

   
   
   /**
    * Any exception (a bad URL, bad JSON, a missing key) is passed on to the caller, so a note
    * without its table is never reported as written.
    */
   public static void writeRemisionContent(Document document, String url) throws Exception {
      // Write the Document Contents

      try {


         // Create the Fonts
         final Font fontN = FontFactory.getFont("Courier", 10, Font.BOLD, new Color(0, 0, 0));
         final Font fontN01 = FontFactory.getFont("Courier", 8, Font.BOLD, new Color(0, 0, 0));
         final Font fontNS = FontFactory.getFont("Courier", 10, Font.BOLD, new Color(0, 0, 0));
         final Font fontNS01 = FontFactory.getFont("Courier", 8, Font.BOLD, new Color(0, 0, 0));
         // The 5-point font is used only for the three text lines in the bottom block.
         final Font fontCabecera = FontFactory.getFont("Courier", 5, Font.BOLD, new Color(0, 0, 0));
         final Font fontCapa = FontFactory.getFont("Courier", 10, Font.BOLD, new Color(0, 0, 0));
         final Font fontObserva = FontFactory.getFont("Times-BoldItalic", 8, Font.BOLD, new Color(0, 0, 0));
         final Font fontNota = FontFactory.getFont("Courier", 9, Font.BOLD, new Color(0, 0, 0));
         
         // 28-point Courier, used for the note's title.
         final Font fontGrupo0 = FontFactory.getFont(FontFactory.COURIER, 28, Font.BOLD, new Color(0, 0, 0));
         
         final Font fontGrupo1 = FontFactory.getFont(FontFactory.COURIER, 9, Font.BOLD, new Color(0, 0, 0));
         
         final Font fontGrupo2 = FontFactory.getFont(FontFactory.COURIER, 9, Font.BOLD, new Color(0, 0, 0));
         
         final Font fontGrupo3 = FontFactory.getFont(FontFactory.COURIER, 9, Font.BOLD, new Color(0, 0, 0));
         
         final Font fontGrupo4 = FontFactory.getFont(FontFactory.COURIER, 9, Font.BOLD, new Color(0, 0, 0));
         
         final Font fontGrupo5 = FontFactory.getFont(FontFactory.COURIER, 10, Font.BOLD, new Color(0, 0, 0));
         
         final Font fontGrupo6 = FontFactory.getFont(FontFactory.COURIER, 9, Font.BOLD, new Color(0, 0, 0));
         
         
         
         // Divisor for a 16% tax already contained in the prices; parsing the literal gives 1.16f.
         float divisorIva = parseFloatOrZero("1.16");
         
         // Running sums in float. They stay 0 when the array has no item elements, so the totals
         // box then shows $0.
         float grandtotal = 0;
         float subtotal = 0;
         float iva = 0;
         
         
         
         
         
         JSONObject jsonObjectChild;
         JSONArray jsonArrayJson = null;
         JSONParser parser = new JSONParser();

         // Text that is not a valid URL throws MalformedURLException here, and it propagates to
         // the caller.
         URL urlJson = new URL(url);
         
         
         // try-with-resources closes the stream even when parsing fails. The body is decoded as
         // UTF-8 whatever the server declares.
         try (BufferedReader rd = new BufferedReader(new InputStreamReader(urlJson.openStream(), "UTF-8"))) {
         
         
            // The top-level JSON must be an array; an object here throws ClassCastException.
            jsonArrayJson = (JSONArray) parser.parse(rd);
         }
                
         // El primer elemento trae los datos de la remision; los siguientes, las partidas
         if(jsonArrayJson.size() > 0 ) {
            // An array holding only the header element runs no iterations.
            for (int i = 1; i < jsonArrayJson.size(); i++) {
               jsonObjectChild = (JSONObject) jsonArrayJson.get(i);
               // Each item element must be an object containing a "remision" object. Otherwise the
               // cast or the next get fails, and the whole note is abandoned.
               final JSONObject jsonArticulo = (JSONObject) jsonObjectChild.get("remision");
               

               // The amount is quantity times price after turning a decimal comma into a dot.
               // Quantity "2" and price "12,5" give 25, and a non-numeric value counts as 0. A
               // missing key fails with NullPointerException.
               final float importePartida =
                  PdfRemisionBuilder.parseFloatOrZero(jsonArticulo.get("cantidad").toString().trim().replace(",", "."))
                  * PdfRemisionBuilder.parseFloatOrZero(jsonArticulo.get("precio").toString().trim().replace(",", "."));
               
               grandtotal += importePartida;
               
               
            }
            
            // Prices are treated as tax-inclusive: the subtotal is the total over 1.16, and IVA is
            // the remainder. A total of 116 splits into a subtotal of 100 and IVA of 16.
            subtotal = grandtotal / divisorIva;
            iva = grandtotal - subtotal;
           
         }
         

                  
      
         // An empty array makes get(0) throw IndexOutOfBoundsException here, and nothing is added
         // to the document.
         final JSONObject remision = (JSONObject) ((JSONObject) jsonArrayJson.get(0)).get("remision");

         // Every header key must be present; a missing one makes get return null and toString
         // throw. Numbers come through toString, so a Folio of 42 prints as "42".
         String folio = remision.get("Folio").toString();
         String fecha = remision.get("Fecha").toString();
         String cliente_nombre = remision.get("ClienteNombre").toString();
         String cliente_direccion = remision.get("ClienteDireccion").toString();
         String cliente_tel = remision.get("ClienteTelefono").toString();
         String cliente_email = remision.get("ClienteEmail").toString();
         String observaciones = remision.get("Observaciones").toString();
         String notas = remision.get("Notas").toString();

        
         



         /**
          * Tabla Cabecera Empresa
          */

         final float[] widthTableEmpresa = new float[]{1};
         // One full-width column holding the centered 28-point title, with 10 points of space
         // below.
         PdfPTable tableEmpresa = new PdfPTable(widthTableEmpresa);
         tableEmpresa.setWidthPercentage(100);
         tableEmpresa.setSpacingAfter(10);
     



         /**
          * Nombre Nota de remision tableEmpresa
          */
         PdfPCell cellNombreNota = new PdfPCell(new Paragraph("Nota de Remision", fontGrupo0));
         cellNombreNota.setBorder(PdfPCell.NO_BORDER);
         cellNombreNota.setHorizontalAlignment(Element.ALIGN_CENTER);

         tableEmpresa.addCell(cellNombreNota);



         /**
          * Tabla Union Logo y lo demas
          */

         final float[] widthTableLogoEmpresaCiudad = new float[]{15, 1, 15};
         // Relative widths 15:1:15 give each side 15/31, about 48%, and the empty middle about 3%.
         // The folio and client row below uses the same ratio, so the columns line up.
         PdfPTable tablelogoEmpresa = new PdfPTable(widthTableLogoEmpresaCiudad);
         tablelogoEmpresa.setWidthPercentage(100);
         
         
         /**
          * Datos Empresa
          */
         
         PdfPCell cellDatosEmpresa = new PdfPCell();

         // Nested one-column table of company details. The outer cell keeps its default border,
         // which draws a box around them.
         final float[] widthTableDatoEmpresa = new float[]{1};
         PdfPTable tableDatosEmpresa = new PdfPTable(widthTableDatoEmpresa);
         tableDatosEmpresa.setWidthPercentage(100);
      


         final PdfPCell cellTituloEmpresa = new PdfPCell(new Paragraph("Empresa", fontN));

         cellTituloEmpresa.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellTituloEmpresa.setBorder(PdfPCell.NO_BORDER);

         final PdfPCell cellEmpresa = new PdfPCell(new Paragraph("Peluches Tedy", fontN01));
         cellEmpresa.setBorder(PdfPCell.NO_BORDER);

         final PdfPCell cellTelEmpresa = new PdfPCell(new Paragraph("Tel: 67543972345 ex 45", fontN01));
         cellTelEmpresa.setBorder(PdfPCell.NO_BORDER);

         final PdfPCell cellCiudadEmpresa = new PdfPCell(new Paragraph("Ciudad gls", fontN01));
         cellCiudadEmpresa.setBorder(PdfPCell.NO_BORDER);

         final PdfPCell cellEmailEmpresa = new PdfPCell(new Paragraph("email contacto@tienda.example", fontN01));
         cellEmailEmpresa.setBorder(PdfPCell.NO_BORDER);

         tableDatosEmpresa.addCell(cellTituloEmpresa);
         tableDatosEmpresa.addCell(cellEmpresa);
         tableDatosEmpresa.addCell(cellTelEmpresa);
         tableDatosEmpresa.addCell(cellCiudadEmpresa);
         tableDatosEmpresa.addCell(cellEmailEmpresa);

         cellDatosEmpresa.addElement(tableDatosEmpresa);
         
         
         /**
          * Division vacio
          */
         final PdfPCell cellVacio = new PdfPCell();
         // Borderless spacer filling the middle column.
         cellVacio.setBorder(PdfPCell.NO_BORDER);
         
         
         
         /**
          * Logo
          */
         final PdfPCell cellImagenLogo = new PdfPCell();
         cellImagenLogo.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellImagenLogo.setBorder(PdfPCell.NO_BORDER);
         
         try {
            
            // The logo is fetched over the network on every run. When it can't be had (a bad URL,
            // an unreachable host, a missing file), the cell stays empty and the layout is kept.
            Image imgLogo = Image.getInstance(new URL("https://datos-remision.example/NotasDeRemision/DatosNotaRemision/logo.jpg"));
            
            // Scaled to half of the cell's width.
            imgLogo.setWidthPercentage(50);
            imgLogo.setAlignment(Image.ALIGN_CENTER);
            
            cellImagenLogo.setHorizontalAlignment(Element.ALIGN_CENTER);
            
            cellImagenLogo.addElement(imgLogo);
            
            
         } catch (IOException e) {
         }
         catch (DocumentException e) {
            
         }
         
         
         
         /**
          * Add cell en tablelogoEmpresa
          */
         tablelogoEmpresa.addCell(cellDatosEmpresa);
         // Three cells complete the single row of this table. A row left short would not be
         // rendered by the PDF library.
         tablelogoEmpresa.addCell(cellVacio);
         tablelogoEmpresa.addCell(cellImagenLogo);
         
         


      

         /**
          * Tabla Cabecera Folio, Fecha y Cliente
          */

         final float[] widthTableCabecera = new float[]{15, 1, 15};
         // Same 15:1:15 ratio as the logo row, with 5 points of space after.
         PdfPTable tableCabecera = new PdfPTable(widthTableCabecera);
         tableCabecera.setWidthPercentage(100);
         tableCabecera.setSpacingAfter(5);

         // Holds folio and date side by side, without a border, centered vertically against the
         // taller client box.
         final PdfPCell cellFolioFecha = new PdfPCell();
         cellFolioFecha.setBorder(PdfPCell.NO_BORDER);
         cellFolioFecha.setVerticalAlignment(Element.ALIGN_MIDDLE);

         // Two equal columns, each holding a nested title-over-value table.
         final float[] widthCabecerTableFolioFecha = new float[]{1, 1};
         PdfPTable tableFolioFecha = new PdfPTable(widthCabecerTableFolioFecha);
         tableFolioFecha.setWidthPercentage(100);

         final PdfPCell cellFolio = new PdfPCell();
         cellFolio.setBorder(PdfPCell.NO_BORDER);

         /**
          * Tabla Folio
          */
         final float[] widthTableFolio = new float[]{1};
         PdfPTable tableFolio = new PdfPTable(widthTableFolio);
         tableFolio.setWidthPercentage(100);

         final PdfPCell cellTituloFolio = new PdfPCell(new Paragraph("Folio", fontGrupo4));
         cellTituloFolio.setBorder(PdfPCell.NO_BORDER);
         cellTituloFolio.setHorizontalAlignment(Element.ALIGN_CENTER);

         final PdfPCell cellFolioValor = new PdfPCell(new Paragraph(folio, fontGrupo4));
         cellFolioValor.setBorder(PdfPCell.NO_BORDER);
         cellFolioValor.setHorizontalAlignment(Element.ALIGN_CENTER);

         tableFolio.addCell(cellTituloFolio);
         tableFolio.addCell(cellFolioValor);

         cellFolio.addElement(tableFolio);

         /**
          * Tabla Fecha
          */

         PdfPCell cellFecha = new PdfPCell();
         cellFecha.setBorder(PdfPCell.NO_BORDER);

         final float[] widthTitleFolioFecha = new float[]{1};
         PdfPTable tableFecha = new PdfPTable(widthTitleFolioFecha);
         tableFecha.setWidthPercentage(100);

         final PdfPCell cellTituloFecha = new PdfPCell(new Paragraph("Fecha", fontGrupo1));
         cellTituloFecha.setBorder(PdfPCell.NO_BORDER);
         cellTituloFecha.setHorizontalAlignment(Element.ALIGN_CENTER);

         final PdfPCell fecha_value = new PdfPCell(new Paragraph(fecha, fontGrupo1));
         fecha_value.setBorder(PdfPCell.NO_BORDER);
         fecha_value.setHorizontalAlignment(Element.ALIGN_CENTER);

         tableFecha.addCell(cellTituloFecha);
         tableFecha.addCell(fecha_value);

         cellFecha.addElement(tableFecha);

         // Two cells fill the two-column row: folio on the left, date on the right.
         tableFolioFecha.addCell(cellFolio);
         tableFolioFecha.addCell(cellFecha);

         cellFolioFecha.addElement(tableFolioFecha);

         /**
          * Celda vacia entre Folio/Fecha y Cliente
          */
         final PdfPCell cellVacioTablaCabecera1 = new PdfPCell();
         // Borderless spacer for the middle column; it is reused later as a spacer row in the
         // bottom block.
         cellVacioTablaCabecera1.setBorder(PdfPCell.NO_BORDER);


         /**
          * Datos Cliente
          */
         final PdfPCell cellClienteDatos = new PdfPCell();

         // The client box's outer cell keeps its default border, like the company box.
         final float[] widthTablCabecerDatoCliente = new float[]{1};
         PdfPTable tableClienteDatos = new PdfPTable(widthTablCabecerDatoCliente);
         tableClienteDatos.setWidthPercentage(100);

         final PdfPCell cellTituloClienteDatos = new PdfPCell(new Paragraph("Cliente", fontNS));
         cellTituloClienteDatos.setBorder(PdfPCell.NO_BORDER);
         cellTituloClienteDatos.setHorizontalAlignment(Element.ALIGN_CENTER);

         // Each client line is a fixed label followed by the raw JSON value.
         final PdfPCell cellClienteNombre = new PdfPCell(new Paragraph("Nombre : " + cliente_nombre, fontNS01));
         cellClienteNombre.setBorder(PdfPCell.NO_BORDER);

         final PdfPCell cellClienteDireccion = new PdfPCell(new Paragraph("Direccion: " + cliente_direccion, fontNS01));
         cellClienteDireccion.setBorder(PdfPCell.NO_BORDER);

         final PdfPCell cellClienteTelefono = new PdfPCell(new Paragraph("Tel : " + cliente_tel, fontNS01));
         cellClienteTelefono.setBorder(PdfPCell.NO_BORDER);

         final PdfPCell cellCliente_email = new PdfPCell(new Paragraph("Email : " + cliente_email, fontNS01));
         cellCliente_email.setBorder(PdfPCell.NO_BORDER);

         tableClienteDatos.addCell(cellTituloClienteDatos);
         tableClienteDatos.addCell(cellClienteNombre);
         tableClienteDatos.addCell(cellClienteDireccion);
         tableClienteDatos.addCell(cellClienteTelefono);
         tableClienteDatos.addCell(cellCliente_email);

         cellClienteDatos.addElement(tableClienteDatos);

        
         // The folio/date block, the spacer and the client box fill the three columns of one row.
         tableCabecera.addCell(cellFolioFecha);
         tableCabecera.addCell(cellVacioTablaCabecera1);
         tableCabecera.addCell(cellClienteDatos);

         
         
         /**
          * Tabla Observaciones
          */
         
         final float[] widthTableObservaciones = new float[]{1};
         final PdfPTable tableObservaciones = new PdfPTable(widthTableObservaciones);
         tableObservaciones.setWidthPercentage(100);

         final PdfPCell cellObservacionesTitulo = new PdfPCell(new Paragraph("Observaciones", fontCapa));
         cellObservacionesTitulo.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellObservacionesTitulo.setBorder(PdfPCell.NO_BORDER);

         // The observations text is in 8-point Times bold italic, without a border.
         final PdfPCell cellObservaciones = new PdfPCell(new Paragraph(observaciones, fontObserva));
         cellObservaciones.setBorder(PdfPCell.NO_BORDER);

         /**
          * Agregamos Titulo y observaciones a Tabala Observaciones
          */
         tableObservaciones.addCell(cellObservacionesTitulo);
         tableObservaciones.addCell(cellObservaciones);

         /**
          * Tabla que romdea tablaObsrvaciones
          */
         final float[] widthTableRomdeo = new float[]{1};
         // Wraps the observations table in one bordered cell, so a single box is drawn around
         // title and text, with 5 points of space above and below.
         final PdfPTable tableObservacionesRomdeo = new PdfPTable(widthTableRomdeo);
         tableObservacionesRomdeo.setWidthPercentage(100);
         tableObservacionesRomdeo.setSpacingBefore(5);
         tableObservacionesRomdeo.setSpacingAfter(5);


         final PdfPCell cellObservacionesRomdeo = new PdfPCell();
         cellObservacionesRomdeo.addElement(tableObservaciones);

         tableObservacionesRomdeo.addCell(cellObservacionesRomdeo);
         
         
         /**
          * Tabla que va a Contener las Columnas
          */

         final float[] widthTableColumnas = new float[]{1, 5, 2, 2};
         // Relative widths 1:5:2:2 give quantity 10%, article 50%, price 20% and amount 20%. The
         // content table uses the same array, so item cells line up under these titles.
         final PdfPTable tableColmnas = new PdfPTable(widthTableColumnas);
         tableColmnas.setWidthPercentage(100);

         final PdfPCell cellCantidad = new PdfPCell(new Paragraph("Cantidad", fontGrupo5));
         cellCantidad.setHorizontalAlignment(Element.ALIGN_CENTER);


         final PdfPCell cellArticulo = new PdfPCell(new Paragraph("Articulo", fontGrupo5));
         cellArticulo.setHorizontalAlignment(Element.ALIGN_CENTER);


         final PdfPCell cellPrecio = new PdfPCell(new Paragraph("Precio", fontGrupo5));
         cellPrecio.setHorizontalAlignment(Element.ALIGN_CENTER);


         final PdfPCell cellImporte = new PdfPCell(new Paragraph("Importe", fontGrupo5));
         cellImporte.setHorizontalAlignment(Element.ALIGN_CENTER);


         tableColmnas.addCell(cellCantidad);
         tableColmnas.addCell(cellArticulo);
         tableColmnas.addCell(cellPrecio);
         tableColmnas.addCell(cellImporte);
         

    



       

         /**
          * Tabla que hacematches filas y columnas
          */


         final float[] widthTableCabeceraMatches = new float[]{1};
         // One-column table that stacks spacing and the whole header block; each added cell
         // becomes its own row.
         final PdfPTable tableCabeceraMatches = new PdfPTable(widthTableCabeceraMatches);
         tableCabeceraMatches.setWidthPercentage(100);


         final PdfPCell cellNotaRemision = new PdfPCell();
         cellNotaRemision.setBorder(PdfPCell.NO_BORDER);
         cellNotaRemision.setPadding(0);

         // Empty, borderless cell whose 10-point top and bottom padding make a spacer row about 20
         // points tall.
         final PdfPCell cellVacioMatches1 = new PdfPCell();
         
         
         cellVacioMatches1.setBorder(PdfPCell.NO_BORDER);
         cellVacioMatches1.setPaddingTop(10f);
         cellVacioMatches1.setPaddingLeft(0f);
         cellVacioMatches1.setPaddingBottom(10f);
         cellVacioMatches1.setPaddingRight(0f);


         final PdfPCell cellNotaRemisionNotas = new PdfPCell();
         cellNotaRemisionNotas.setBorder(PdfPCell.NO_BORDER);
         cellNotaRemisionNotas.setPadding(0);


         final PdfPCell cellVacioMatches2 = new PdfPCell();
         
         
         cellVacioMatches2.setBorder(PdfPCell.NO_BORDER);
         cellVacioMatches2.setPaddingTop(10f);
         cellVacioMatches2.setPaddingLeft(0f);
         cellVacioMatches2.setPaddingBottom(10f);
         cellVacioMatches2.setPaddingRight(0f);

         
         
         
         // Header block contents in display order: title, company and logo, folio/date/client, the
         // observations box, then the column titles.
         cellNotaRemision.addElement(tableEmpresa);
         cellNotaRemision.addElement(tablelogoEmpresa);
         cellNotaRemision.addElement(tableCabecera);
        
         cellNotaRemision.addElement(tableObservacionesRomdeo);
         cellNotaRemision.addElement(tableColmnas);


         // Rows run top to bottom: spacer, empty row, spacer, then the header block, so the block
         // starts below about 40 points of padding.
         tableCabeceraMatches.addCell(cellVacioMatches2);
         tableCabeceraMatches.addCell(cellNotaRemisionNotas);
         tableCabeceraMatches.addCell(cellVacioMatches1);
         tableCabeceraMatches.addCell(cellNotaRemision);
         
         


         /**
          * Tabla Totales
          */

         final float[] widthTableTotal = new float[]{widthTableColumnas[0] + widthTableColumnas[1],
            widthTableColumnas[2] + widthTableColumnas[3]};

         // The two columns are sized 1+5 and 2+2, that is 6:4, so the right column sits exactly
         // over the price and amount columns of the items.
         final PdfPTable tableTotal = new PdfPTable(widthTableTotal);
         tableTotal.setWidthPercentage(100);



         // Notas
         final PdfPCell cellCapaNota = new PdfPCell(new Paragraph(notas, fontNota));
         // Notes text from the JSON, in the left, borderless column.
         cellCapaNota.setBorder(PdfPCell.NO_BORDER);

         // Celda (derecha) para la caja de totales
         final PdfPCell cellTableTotalColDerechaSpace = new PdfPCell();
         // No padding, so the nested totals box fills the column edge to edge.
         cellTableTotalColDerechaSpace.setPadding(0);
         cellTableTotalColDerechaSpace.setBorder(PdfPCell.NO_BORDER);



         // Widths 2:2 split the right column into halves that match the price and amount columns.
         float[] widthTableTotalCaja = new float[]{widthTableColumnas[2], widthTableColumnas[3]};
         PdfPTable tableTotalCaja = new PdfPTable(widthTableTotalCaja);
         tableTotalCaja.setWidthPercentage(100);

         // Labels are borderless and values keep their border, giving boxed amounts. Six cells
         // fill three rows: SUB-TOTAL, I.V.A and Total.
         final PdfPCell cellSubtotal = new PdfPCell(new Paragraph("SUB-TOTAL", fontGrupo2));
         cellSubtotal.setBorder(PdfPCell.NO_BORDER);
         cellSubtotal.setHorizontalAlignment(Element.ALIGN_CENTER);

         final PdfPCell cellSubtotalValor = new PdfPCell(new Paragraph(formatCurrency(subtotal), fontGrupo3));
         cellSubtotalValor.setHorizontalAlignment(Element.ALIGN_CENTER);


         final PdfPCell cellIva = new PdfPCell(new Paragraph("I.V.A", fontGrupo2));
         cellIva.setBorder(PdfPCell.NO_BORDER);
         cellIva.setHorizontalAlignment(Element.ALIGN_CENTER);

         final PdfPCell cellIvaValor = new PdfPCell(new Paragraph(formatCurrency(iva), fontGrupo3));
         cellIvaValor.setHorizontalAlignment(Element.ALIGN_CENTER);


         final PdfPCell cellTotal = new PdfPCell(new Paragraph("Total", fontGrupo2));
         cellTotal.setBorder(PdfPCell.NO_BORDER);
         cellTotal.setHorizontalAlignment(Element.ALIGN_CENTER);

         final PdfPCell cellTotalValor = new PdfPCell(new Paragraph(formatCurrency(grandtotal), fontGrupo3));
         cellTotalValor.setHorizontalAlignment(Element.ALIGN_CENTER);

         tableTotalCaja.addCell(cellSubtotal);
         tableTotalCaja.addCell(cellSubtotalValor);
         tableTotalCaja.addCell(cellIva);
         tableTotalCaja.addCell(cellIvaValor);
         tableTotalCaja.addCell(cellTotal);
         tableTotalCaja.addCell(cellTotalValor);

         cellTableTotalColDerechaSpace.addElement(tableTotalCaja);


         // Construyendo Tabla Total
         tableTotal.addCell(cellCapaNota);
         tableTotal.addCell(cellTableTotalColDerechaSpace);
         
        
         
        
         
         final float[] widthLastRowTable = new float[]{1};
         final PdfPTable lastRowTable = new PdfPTable(widthLastRowTable);
         lastRowTable.setWidthPercentage(100);
         
         // Bordered cell holding notes and totals; zero padding lets the inner table reach the
         // border.
         final PdfPCell cellTotales = new PdfPCell();
         cellTotales.addElement(tableTotal);
         cellTotales.setPadding(0);
         
         // Bordered cell with three 5-point lines of text, shown at the bottom of each page.
         final PdfPCell cellFormas = new PdfPCell();
         

         cellFormas.addElement(new Paragraph("Peluches", fontCabecera));
         cellFormas.addElement(new Paragraph("calcomanias", fontCabecera));
         cellFormas.addElement(new Paragraph("Libros Infantiles", fontCabecera));
         
         // With one column, these three cells become three rows: totals, a borderless spacer, then
         // the text lines.
         lastRowTable.addCell(cellTotales);
        
         lastRowTable.addCell(cellVacioTablaCabecera1);
          
         lastRowTable.addCell(cellFormas);
         
         
         
        
         
         /**
          * Mas Tabla para el cuerpo
          */

         PdfPTable content = new PdfPTable(widthTableColumnas);
         // Same 1:5:2:2 widths as the column titles, so item cells line up beneath them.
         content.setWidthPercentage(100);
         
         
         // Footer rows are counted from the end of the header rows. With 2 header rows and 1
         // footer row, row 0 repeats at the top of each page and row 1 at the bottom. The two
         // addCell calls below must therefore come first, in this order, before any item row.
         content.setHeaderRows(2);
         content.setFooterRows(1);
         

         final PdfPCell cellMatchesFilasColumnas = new PdfPCell();
         
         cellMatchesFilasColumnas.setBorder(PdfPCell.NO_BORDER);
         // Spanning all four columns, this one cell makes up a whole row.
         cellMatchesFilasColumnas.setColspan(4);
         
         cellMatchesFilasColumnas.setPadding(0);
         
         // Add Table into Cell
         cellMatchesFilasColumnas.addElement(tableCabeceraMatches);
         
         
         final PdfPCell cellPie = new PdfPCell();
         cellPie.setBorder(PdfPCell.NO_BORDER);
         cellPie.setColspan(4);
         
         
         cellPie.setPadding(0);
         
         // Add Table into Cell
         cellPie.addElement(lastRowTable);

         // Add Cell into Content Table
         content.addCell(cellMatchesFilasColumnas);
         content.addCell(cellPie);
         
    

            
         

         
         // Second pass over the same items. Each amount is computed the same way as in the first
         // pass, so the rows add up to the total shown.
         if(jsonArrayJson.size() > 0 ) {
            for (int i = 1; i < jsonArrayJson.size(); i++) {
               
               jsonObjectChild = (JSONObject) jsonArrayJson.get(i);

               JSONObject jsonArticulo = (JSONObject) jsonObjectChild.get("remision");

               // adding into PdfPTable

               final PdfPCell cellCantidad02 = new PdfPCell(new Paragraph(jsonArticulo.get("cantidad").toString(), fontGrupo6));
               cellCantidad02.setHorizontalAlignment(Element.ALIGN_CENTER);


               // Only this pass reads descripcion; an item without it fails here, after the totals
               // were computed.
               final PdfPCell cellArticulo02 = new PdfPCell(new Paragraph(jsonArticulo.get("descripcion").toString(), fontGrupo6));


               // Price goes through formatCurrencyFromString, which turns an unreadable value into
               // "$0".
               final PdfPCell cellPrecio02 = new PdfPCell(new Paragraph(formatCurrencyFromString(jsonArticulo.get("precio").toString()), fontGrupo6));
               cellPrecio02.setHorizontalAlignment(Element.ALIGN_CENTER);

               final float importePartida =
                  PdfRemisionBuilder.parseFloatOrZero(jsonArticulo.get("cantidad").toString().trim().replace(",", "."))
                  * PdfRemisionBuilder.parseFloatOrZero(jsonArticulo.get("precio").toString().trim().replace(",", "."));


               final PdfPCell cellImporte02 = new PdfPCell(new Paragraph(formatCurrency(importePartida), fontGrupo6));
               cellImporte02.setHorizontalAlignment(Element.ALIGN_CENTER);




               // Four cells fill one row per item. Rows flow between the repeated header and
               // footer, breaking across pages as needed.
               content.addCell(cellCantidad02);
               content.addCell(cellArticulo02);
               content.addCell(cellPrecio02);
               content.addCell(cellImporte02);
               

            }

         } 
         

         document.newPage();


         // Add table to document
         document.add(content);
        
         

        

      } catch (Exception e) {
        
         // Rethrows the same exception object, so LanriVo's dialog shows its message unchanged.
         throw e;


      }
   }


}
