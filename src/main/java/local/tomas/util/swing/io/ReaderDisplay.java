package local.tomas.util.swing.io;

import java.io.IOException;
import java.io.Reader;

import javax.swing.JTextArea;

import local.tomas.util.swing.SwingUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class takes a Reader and a JTextArea, reads the Reader in a loop and
 * appends what it reads to the textarea until the Reader is exhausted.
 */
public class ReaderDisplay implements Runnable {

  private static final Log log = LogFactory.getLog(ReaderDisplay.class);

  private Reader reader;
  private JTextArea textArea;

  public ReaderDisplay(Reader reader, JTextArea textArea) {
    this.reader = reader;
    this.textArea = textArea;
  }

  public void run() {
    char buffer[] = new char[1024];
    try {
      int n;
      // read blocks until input arrives and returns -1 at end of stream, which ends the loop.
      while ( (n = reader.read(buffer)) > 0) {
        textArea.append(new String(buffer, 0, n));
        SwingUtils.makeEndVisible(textArea);
      }
    }
    catch(IOException ex) {
      // A read failure ends the loop. It is logged rather than rethrown because run cannot throw
      // checked exceptions.
      log.warn(ex.getMessage(), ex);
    }
  }
}
