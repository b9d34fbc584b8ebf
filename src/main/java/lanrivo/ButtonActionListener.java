/*
 * Swing click handler that keeps the path and URL fields and, on every click, passes both to
 * LanriVo.generatePdf.
 */
package lanrivo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

final class ButtonActionListener implements ActionListener {
   private JTextField jTextFieldPath;
   private JTextField jTextFieldJson;

   public ButtonActionListener(final JTextField jTextFieldPath, 
           final JTextField jTextFieldJson) {
      this.jTextFieldPath = jTextFieldPath;
      this.jTextFieldJson = jTextFieldJson;
   }

   @Override
   public final void actionPerformed(ActionEvent ae) {
      // The fields themselves are passed, not their text, so generatePdf reads whatever the user
      // typed last.
      LanriVo.generatePdf(this.jTextFieldPath, this.jTextFieldJson);
   }
}
