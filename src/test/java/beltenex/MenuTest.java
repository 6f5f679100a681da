/*
 * Checks that the module menu starts, reads Change.txt and opens each module window. Each test
 * points user.home at a temporary folder, deletes Change.txt from the working directory and resets
 * the static Menu flags. It then builds the menu through Main or directly. Change.txt lines have
 * the form key|S-or-N|label. The tests check four things: a missing file is rewritten with
 * defaults, N hides a module button, lines starting with an asterisk are skipped, and the DB and
 * Connection lines shape the invoice-data window. Windows are found by title prefix among showing
 * frames and are all disposed after each test.
 */
package beltenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.get;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Dialogs;

/** The start: Main opens the Menu, whose buttons follow Change.txt and open the module windows. */
public class MenuTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * A relative path, so it resolves against the working directory; Menu reads and writes this same
   * file, as the default-file test shows by reading it after construction.
   */
  private final File change = new File("Change.txt");
  private String home;

  @Before
  public void setUp() throws Exception {
    Dialogs.start();
    home = System.getProperty("user.home");
    // Per-user settings read by the module windows then come from the test's folder; tearDown
    // restores the saved value.
    System.setProperty("user.home", tmp.newFolder("home").getPath());
    // Starting with no Change.txt means Menu writes its defaults unless the test writes its own
    // lines first.
    change.delete();
    // These flags are static and outlive a test in the same JVM, so they are reset before every
    // test.
    Menu.isIVA = Menu.isCU = Menu.isDI = Menu.isTF = true;
    Menu.aTypeDB = "AS400";
    Menu.valConnection = "1";
  }

  @After
  public void tearDown() {
    // Disposes every window left open, including module windows opened by button clicks, so the
    // title lookup in a later test cannot find a leftover frame.
    for (Window w : Window.getWindows()) w.dispose();
    change.delete();
    System.setProperty("user.home", home);
  }

  private void change(String... lines) throws Exception {
    // Lines are joined with CRLF and encoded as ISO-8859-1, the same charset the default-file test
    // reads back with.
    Files.write(change.toPath(), String.join("\r\n", lines).getBytes(StandardCharsets.ISO_8859_1));
  }

  private static Frame finestra(String titolo) {
    for (Frame f : Frame.getFrames()) {
      // Only showing frames count and the title only has to start with the given text, so the
      // first match in Frame.getFrames order is returned.
      if (f.isShowing() && f.getTitle().startsWith(titolo)) return f;
    }
    return null;
  }

  private static boolean visibile(Object menu, String bottone) {
    return ((Component) get(menu, bottone)).isVisible();
  }

  @Test
  public void mainOpensTheMenuAndEachButtonItsModule() throws Exception {
    Main.main(new String[0]);
    // An empty task run with invokeAndWait returns only after everything queued on the event
    // thread before it, so any work Main scheduled there has run before the menu is searched for.
    SwingUtilities.invokeAndWait(() -> { });
    Frame menu = finestra("Moduli Alfa");
    assertNotNull(menu);
    assertTrue(change.exists());
    click(menu, "onCertifUnica");
    assertNotNull(finestra("Certificazione Unica 2018"));
    click(menu, "onDichiarazione");
    assertNotNull(finestra("Dichiarazione d'Intento"));
    click(menu, "onIvaTrimestrale");
    assertNotNull(finestra("Drarodor Iva Trimestrale - 2018 v. 1.2"));
    click(menu, "onTrasmFattura");
    assertNotNull(finestra("Beltenex - Trasmissione dati Fattura"));
  }

  @Test
  public void aMissingChangeFileIsWrittenWithTheDefaults() throws Exception {
    Menu menu = new Menu();
    List<String> lines = Files.readAllLines(change.toPath(), StandardCharsets.ISO_8859_1);
    assertEquals("IVA|S|IVA Trimestrale", lines.get(0));
    assertEquals("DB|S|AS400", lines.get(4));
    assertEquals("Connection|S|Visualizza Pannello Connection", lines.get(5));
    assertTrue(visibile(menu, "onIvaTrimestrale") && visibile(menu, "onCertifUnica") && visibile(menu, "onDichiarazione") && visibile(menu, "onTrasmFattura"));
    menu.dispose();
  }

  @Test
  public void modulesSetToNAreHiddenAndCommentsIgnored() throws Exception {
    // The first line starts with an asterisk and would hide IVA if it were read; the visible IVA
    // button shows it is skipped and the later IVA|S line applies.
    change("*IVA|N|commento", "IVA|S|IVA Trimestrale", "CU|N|Certificazione Unica", "DI|S|Dichiarazione Intento", "TF|N|Dati Fattura");
    Menu menu = new Menu();
    assertTrue(visibile(menu, "onIvaTrimestrale"));
    assertFalse(visibile(menu, "onCertifUnica"));
    assertTrue(visibile(menu, "onDichiarazione"));
    assertFalse(visibile(menu, "onTrasmFattura"));
    menu.dispose();
  }

  @Test
  public void theDbAndConnectionLinesReachTheDatiFatturaWindow() throws Exception {
    // Writes the settings file that the invoice-data window reads from the redirected home, with
    // the temporary folder as both path entries.
    Files.write(new File(System.getProperty("user.home"), "LanraRex.txt").toPath(),
        String.join("\r\n", tmp.getRoot().getPath(), "fatt", tmp.getRoot().getPath(), "", "", "1").getBytes(StandardCharsets.UTF_8));
    // With DB set to SQLITE the window labels its field Database, and with Connection set to N the
    // SQLite path field stays hidden.
    change("DB|S|SQLITE", "Connection|N|Visualizza Pannello Connection");
    Menu menu = new Menu();
    menu.setVisible(true);
    click(menu, "onTrasmFattura");
    Frame ges = finestra("Beltenex - Trasmissione dati Fattura");
    assertEquals("Database", ((javax.swing.JLabel) get(ges, "jLibSoc")).getText());
    assertFalse(((Component) get(ges, "fPathSQLite")).isVisible());

    ges.dispose();
    // Only the Connection flag changes, to S, so the second window must show the path field while
    // the DB value stays SQLITE.
    change("DB|S|SQLITE", "Connection|S|Visualizza Pannello Connection");
    menu = new Menu();
    click(menu, "onTrasmFattura");
    ges = finestra("Beltenex - Trasmissione dati Fattura");
    assertTrue(((Component) get(ges, "fPathSQLite")).isVisible());
  }
}
