/*
 * Scrolls a text area so its end is in view, doing the work on the Swing event thread and
 * re-posting itself there when called from any other thread.
 */
package local.tomas.util.swing;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public abstract class SwingUtils {

  public static void makeEndVisible(final JTextArea textArea) {
    if (SwingUtilities.isEventDispatchThread()) {
      int pos = textArea.getText().length();
      Container sv = textArea.getParent();
      try {
        if (sv instanceof JViewport) {
          // Any exception from mapping the position or scrolling is swallowed, so the scroll is
          // best effort.
          Rectangle rect = textArea.modelToView(pos);
          ((JViewport)sv).scrollRectToVisible(rect);
        }
      }  catch (Exception ex) { }
    }
    else  {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          makeEndVisible(textArea);
        }
      });
    }
  }
}
