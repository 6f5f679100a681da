/*
 * Drives the DichiarazioneIntento Swing window and the Help window through testsupport helpers.
 * Components are looked up by name, then typed into or clicked. Dialogs records each message
 * shown, so Dialogs.last() can be compared with a "title | text" string. setUp starts Dialogs and
 * then builds a fresh window, and tearDown disposes it. The tests cover a successful run that
 * writes one PDF per B record, the validation messages in the order they are checked, and the Help
 * labels.
 */
package beltenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Records.record;
import static testsupport.Swing.click;
import static testsupport.Swing.get;
import static testsupport.Swing.type;

import java.io.File;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.itextpdf.text.pdf.PdfReader;

import testsupport.Dialogs;
import testsupport.Records;

/** Dichiarazione d'Intento and the Help window. */
public class DichiarazioneIntentoTest {
  /**
   * Each test gets its own folder for the input file and the PDF output.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private DichiarazioneIntento window;

  @Before
  public void setUp() {
    // Dialogs.start runs before the window is built in each test.
    Dialogs.start();
    window = new DichiarazioneIntento();
  }

  @After
  public void tearDown() {
    // The window is disposed after every test, even one that fails.
    window.dispose();
  }

  /**
   * Builds a 920-character B record with values at fixed positions; the year at 685 and the number
   * at 669 give the PDF its name, for example "2017_17030100000001.pdf".
   */
  static String recordB(String numero) {
    return record('B', 920, 1, "RSSMRA80A01H501U", 113, "ROSSI", 137, "MARIO", 217, "01234567890",
        521, "0000000001000,00", 537, "0000000000000,00", 553, "15032017", 669, numero, 685, "2017");
  }

  @Test
  public void elaboraWritesOnePdfPerBRecord() throws Exception {
    // A 100-character A record, two B records that differ only in their number, and a Z record.
    File in = Records.write(tmp.newFile("di.txt"), record('A', 100), recordB("17030100000001"), recordB("17030100000002"),
        record('Z', 100));
    File out = tmp.newFolder("pdf");
    type(window, "fPercorsoInput", in.getPath());
    type(window, "fPercorsoOutput", out.getPath());
    ((JComboBox<?>) get(window, "flagTipoDich")).setSelectedIndex(2);
    ((JCheckBox) get(window, "jQuadroA")).setSelected(true);
    // Elaborate is clicked only after the input path, the output folder, declaration-type index 2
    // and the jQuadroA box are all set.
    click(window, "btElabora");
    assertEquals("Proceduta Terminata | Creazione File avvenuta correttamente!", Dialogs.last());
    String[] names = out.list();
    // File.list returns names in no fixed order, so they are sorted before being compared.
    Arrays.sort(names);
    assertArrayEquals(new String[] {"2017_17030100000001.pdf", "2017_17030100000002.pdf"}, names);
    PdfReader reader = new PdfReader(new File(out, names[0]).getPath());
    // Each generated PDF is expected to have two pages.
    assertEquals(2, reader.getNumberOfPages());
    reader.close();
  }

  @Test
  public void missingInputsAreReported() throws Exception {
    // Checks stop at the first failure: with no procedure type chosen, that is the first message
    // shown.
    click(window, "btElabora");
    assertEquals("Attenzione | Selezionare il tipo di procedura!", Dialogs.last());
    ((JComboBox<?>) get(window, "flagTipoDich")).setSelectedIndex(1);
    // With a type chosen, a missing input file is reported next, and then a missing output folder.
    type(window, "fPercorsoInput", new File(tmp.getRoot(), "none").getPath());
    click(window, "btElabora");
    assertEquals("Attenzione | Il File di Input è inesistente!", Dialogs.last());
    type(window, "fPercorsoInput", tmp.newFile("di.txt").getPath());
    type(window, "fPercorsoOutput", new File(tmp.getRoot(), "none").getPath());
    click(window, "btElabora");
    assertEquals("Attenzione | Il Percorso del File di Output è inesistente", Dialogs.last());
  }

  @Test
  public void helpShowsVersionsAndCloses() {
    Help help = new Help();
    help.setVisible(true);
    // The release label is fixed text, while the Java and OS labels begin with the running
    // system's properties.
    assertEquals("Release 2.1_12", ((javax.swing.JLabel) get(help, "lSpesomVersion")).getText());
    assertTrue(((javax.swing.JLabel) get(help, "lJavaVersion")).getText().startsWith("Versione java: " + System.getProperty("java.version")));
    assertTrue(((javax.swing.JLabel) get(help, "lSistema")).getText().startsWith("Sistema opearativo: " + System.getProperty("os.name")));
    click(help, "btChiudi");
    // Clicking btChiudi disposes the window, so it is no longer displayable.
    assertFalse(help.isDisplayable());
  }
}
