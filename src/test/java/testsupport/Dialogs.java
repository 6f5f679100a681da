/*
 * A background daemon thread checks every open window every 50 ms. A showing JDialog that holds a
 * JOptionPane has its message recorded and is answered. A showing AWT FileDialog gets the next
 * queued path. The test thread blocks inside a modal dialog while the watcher answers it from
 * another thread, so the shared lists are guarded by the class lock. Replies and files are used in
 * the order they were queued.
 */
package testsupport;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs a window opens while a test drives it: each message is recorded and
 * closed with its first button; an input dialog is answered with the next queued reply, an AWT file
 * dialog with the next queued file, through its own OK button.
 */
public final class Dialogs {
  /**
   * Every message shown since the last start, oldest first.
   */
  private static final List<String> messages = new ArrayList<>();
  private static final LinkedList<String> replies = new LinkedList<>();
  private static final LinkedList<String> files = new LinkedList<>();
  /**
   * Set once for the whole JVM; later calls to start only clear the lists.
   */
  private static Thread watcher;

  private Dialogs() {}

  public static synchronized void start() {
    messages.clear();
    replies.clear();
    files.clear();
    if (watcher != null) return;
    watcher = new Thread(Dialogs::watch, "dialogs");
    watcher.setDaemon(true);
    watcher.start();
  }

  public static synchronized void reply(String... answers) {
    replies.addAll(Arrays.asList(answers));
  }

  public static synchronized void file(String path) {
    files.add(path);
  }

  public static synchronized List<String> messages() {
    return new ArrayList<>(messages);
  }

  public static synchronized String last() {
    // Empty string when no message has been shown.
    return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
  }

  private static void watch() {
    while (true) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          close((JDialog) w);
        } else if (w instanceof FileDialog && w.isShowing()) {
          choose((FileDialog) w);
        }
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  private static void close(JDialog dialog) {
    JOptionPane pane = find(dialog, JOptionPane.class);
    // A JDialog with no JOptionPane inside is left alone.
    if (pane == null) return;
    Object msg = pane.getMessage();
    // An Object[] message is joined with " | ", which gives texts such as "Attenzione | Data Firma
    // obbligatoria!".
    String text = msg instanceof Object[] ? String.join(" | ", Arrays.stream((Object[]) msg).map(String::valueOf).toArray(String[]::new)) : String.valueOf(msg);
    synchronized (Dialogs.class) {
      messages.add(text);
      if (pane.getWantsInput()) {
        JTextField field = find(pane, JTextField.class);
        // An input dialog with no reply queued is cancelled: its value is set to CANCEL_OPTION and
        // it is hidden, which ends its modal wait.
        String answer = replies.isEmpty() ? null : replies.removeFirst();
        if (answer == null) {
          pane.setValue(JOptionPane.CANCEL_OPTION);
          dialog.setVisible(false);
          pause();
          return;
        }
        // The reply goes into the pane's text field, and the first button found then confirms it.
        field.setText(answer);
      }
    }
    // Depth-first, so this is the first JButton in the pane's component tree.
    JButton button = find(pane, JButton.class);
    onEdt(button::doClick);
  }

  private static void choose(FileDialog dialog) {
    Button ok = find(dialog, Button.class);
    String path;
    synchronized (Dialogs.class) {
      if (ok == null || files.isEmpty()) return; // its buttons not yet in place: the next look answers it
      path = files.removeFirst();
    }
    onEdt(() -> {
      // The path is set on the dialog before its OK button receives the action event.
      dialog.setFile(path);
      ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
    });
  }

  /** Runs the dialog's answer on the event thread, then leaves it time to close. */
  private static void onEdt(Runnable answer) {
    try {
      // The watcher is not the event thread, so the answer is run there and the watcher waits
      // until it is done.
      SwingUtilities.invokeAndWait(answer);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    pause();
  }

  private static void pause() {
    try {
      Thread.sleep(100);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Depth-first search of the component tree; null if no component of that type is found.
   */
  private static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) return type.cast(child);
      if (child instanceof Container) {
        T found = find((Container) child, type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
