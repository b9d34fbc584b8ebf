/*
 * Drives the program's Swing window end to end: each test calls start, which runs LanriVo.main,
 * picks the frame it created and collects that frame's text fields and first button, then generate
 * fills the first two fields and clicks the button on the event thread. A class-wide AWT listener,
 * installed once before any test, records the option-pane message of each JDialog as it opens and
 * then disposes it, so the shared dialogs list holds what a click showed. Tests read the written
 * PDF back with PdfReader and PdfTextExtractor, or check that no file appeared. Each test's frame
 * is disposed afterwards.
 */
package lanrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the program through LanriVo.main and clicks its Generar button. Each dialog is closed as
 * it opens, and its text is kept in dialogs.
 */
public class LanriVoTest {
   private static final File SAMPLE = new File("stubs/NotasDeRemision/DatosNotaRemision/remision5.txt");
   /**
    * Synchronized because the listener adds from the event thread while the test thread clears and
    * copies the list.
    */
   private static final List<String> dialogs = Collections.synchronizedList(new ArrayList<>());

   @Rule
   public final TemporaryFolder tmp = new TemporaryFolder();

   private JFrame frame;
   private final List<JTextField> fields = new ArrayList<>();
   private JButton generar;

   @BeforeClass
   public static void closeDialogs() {
      // Sees window events of every window in the JVM; it assumes each dialog that opens holds a
      // JOptionPane. Disposal is posted with invokeLater so it runs after the opening event is
      // handled; if the dialog is modal, that lets the blocked click return.
      Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
         if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
            final JDialog dialog = (JDialog) event.getSource();
            final JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class).get(0);
            dialogs.add(pane.getMessage().toString());
            SwingUtilities.invokeLater(dialog::dispose);
         }
      }, AWTEvent.WINDOW_EVENT_MASK);
   }

   @After
   public void disposeFrame() {
      if (frame != null) {
         frame.dispose();
      }
   }

   /**
    * Depth-first in container order, recursing into every Container, so index 0 is the first match
    * met in that walk.
    */
   private static List<Component> find(final Container container, final Class<?> type) {
      final List<Component> found = new ArrayList<>();
      for (final Component child : container.getComponents()) {
         if (type.isInstance(child)) {
            found.add(child);
         }
         if (child instanceof Container) {
            found.addAll(find((Container) child, type));
         }
      }
      return found;
   }

   private void start() throws Exception {
      // Snapshot taken before main so only frames it creates are considered; if several are new,
      // the last one in getFrames order is kept.
      final List<Frame> before = List.of(Frame.getFrames());
      LanriVo.main(new String[0]);
      // An empty task that returns only after work main already queued on the event thread has
      // run, so the frame exists before the search.
      SwingUtilities.invokeAndWait(() -> { });
      for (final Frame f : Frame.getFrames()) {
         if (!before.contains(f)) {
            frame = (JFrame) f;
         }
      }
      for (final Component c : find(frame.getContentPane(), JTextField.class)) {
         fields.add((JTextField) c);
      }
      // The first button found is taken as Generar; startShowsFieldsAndButton checks its text.
      generar = (JButton) find(frame.getContentPane(), JButton.class).get(0);
   }

   /** Fills the URL and path fields, clicks Generar and returns the dialogs it showed. */
   private List<String> generate(final String url, final String path) throws Exception {
      // Cleared first so dialogs from earlier calls are not counted; a copy is returned so later
      // clears leave the result intact.
      dialogs.clear();
      SwingUtilities.invokeAndWait(() -> {
         fields.get(0).setText(url);
         fields.get(1).setText(path);
         generar.doClick();
      });
      return new ArrayList<>(dialogs);
   }

   @Test
   public void startShowsFieldsAndButton() throws Exception {
      start();
      assertTrue(frame.isShowing());
      assertEquals(2, fields.size());
      assertEquals("Generar", generar.getText());
      for (final Component c : List.of(fields.get(0), fields.get(1), generar)) {
         // A positive size shows the layout actually gave each component room.
         assertTrue(c.getWidth() > 0 && c.getHeight() > 0);
      }
   }

   @Test
   public void generarWritesTheNote() throws Exception {
      start();
      final File pdf = new File(tmp.getRoot(), "nota.pdf");
      final List<String> shown = generate(SAMPLE.toURI().toString(), pdf.getPath());

      assertEquals(1, shown.size());
      assertTrue(shown.get(0).startsWith("Puedes Comprar"));
      final PdfReader reader = new PdfReader(pdf.getPath());
      assertEquals(1, reader.getNumberOfPages());
      assertEquals("Reporte", reader.getInfo().get("Title"));
      final String text = new PdfTextExtractor(reader).getTextFromPage(1);
      // The three amounts, 40 + 37.5 + 38.5, add to 116, the expected Total, which the expected
      // SUB-TOTAL 100 and I.V.A 16 split.
      for (final String expected : new String[]{"Nota de Remision", "R-0005", "Maria Lopez",
            "Peluche oso mediano $20 $40", "Libro infantil de cuentos $12.5 $37.5",
            "Paquete de calcomanias $38.5 $38.5", "SUB-TOTAL $100", "I.V.A $16", "Total $116",
            "Pagina 1"}) {
         assertTrue(expected + " in " + text, text.contains(expected));
      }
   }

   @Test
   public void longNoteRepeatsHeaderAndFooterOnEachPage() throws Exception {
      start();
      final String sample = Files.readString(SAMPLE.toPath());
      // Cut before the last ']' so the extra items land inside the top-level JSON array before it
      // is closed again.
      final StringBuilder json = new StringBuilder(sample.substring(0, sample.lastIndexOf(']')));
      for (int i = 0; i < 60; i++) {
         json.append(",{\"remision\": {\"cantidad\": \"1\", \"descripcion\": \"Extra\", \"precio\": \"1\"}}");
      }
      final File data = tmp.newFile("larga.txt");
      Files.writeString(data.toPath(), json.append("]").toString());
      final File pdf = new File(tmp.getRoot(), "larga.pdf");
      generate(data.toURI().toString(), pdf.getPath());

      final PdfReader reader = new PdfReader(pdf.getPath());
      assertTrue(reader.getNumberOfPages() > 1);
      final String second = new PdfTextExtractor(reader).getTextFromPage(2);
      for (final String expected : new String[]{"R-0005", "Cantidad Articulo Precio Importe",
            "Total $176", "Pagina 2"}) {
         assertTrue(expected + " in " + second, second.contains(expected));
      }
   }

   @Test
   public void mistakesShowADialogAndWriteNothing() throws Exception {
      start();
      final File pdf = new File(tmp.getRoot(), "nota.pdf");
      final File txt = new File(tmp.getRoot(), "nota.txt");

      // An empty data URL must be rejected before any file is written.
      List<String> shown = generate("", pdf.getPath());
      assertEquals(1, shown.size());
      assertTrue(shown.get(0).startsWith("Error"));
      assertFalse(pdf.exists());

      shown = generate(SAMPLE.toURI().toString(), txt.getPath());
      assertEquals(1, shown.size());
      assertTrue(shown.get(0).startsWith("Error"));
      assertFalse(txt.exists());

      // A missing parent folder and, below, a missing data file report a message ending in
      // "Intenta de Nuevo" instead of starting with "Error".
      shown = generate(SAMPLE.toURI().toString(), new File(tmp.getRoot(), "no/existe/nota.pdf").getPath());
      assertEquals(1, shown.size());
      assertTrue(shown.get(0).endsWith("Intenta de Nuevo"));

      shown = generate(new File(tmp.getRoot(), "falta.txt").toURI().toString(), pdf.getPath());
      assertEquals(1, shown.size());
      assertTrue(shown.get(0).endsWith("Intenta de Nuevo"));
   }
}
