/*
 * Checks that ReaderDisplay, run on its own thread, appends what its reader yields to the end of a
 * text area and scrolls the area so its last line is in view. The area starts with fifty lines and
 * sits in a small scroll pane, so the scrolling can be seen.
 */
package local.tomas.util.swing.io;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ReaderDisplayTest {

  @Test
  public void appendsReaderAndKeepsEndInView() throws Exception {
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < 50; ++i) lines.append("line ").append(i).append('\n');
    final JTextArea area = new JTextArea(lines.toString());
    final JScrollPane pane = new JScrollPane(area);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        pane.setSize(200, 60);
        pane.doLayout();
        pane.getViewport().doLayout();
      }
    });

    Thread reader = new Thread(new ReaderDisplay(new StringReader("the end"), area));
    reader.start();
    reader.join();
    // The scrolling was handed to the event dispatch thread; wait for it.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });

    assertEquals(lines + "the end", area.getText());
    // The bottom edge of the visible region equals the area's full height only when the viewport
    // is scrolled to the very end.
    int bottom = pane.getViewport().getViewPosition().y + pane.getViewport().getExtentSize().height;
    assertEquals(area.getHeight(), bottom);
  }
}
