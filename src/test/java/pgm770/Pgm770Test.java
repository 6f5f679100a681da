/*
 * Tests the 770 model. Pgm770_OLD's importaDati, controllaDati and esportaDati are called
 * directly, and the file path each one asks for is supplied through replies queued with
 * Dialogs.reply. Crea770 runs in a separate JVM whose working directory is the temporary folder.
 * Form770's formatta and formattaj and the window's formattaCampo are checked on single records.
 * Fiscal codes are written in lowercase in some inputs, so the tests also check that the output
 * uppercases them.
 */
package pgm770;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Records.record;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Dialogs;
import testsupport.Records;

/** Modello 770: Pgm770_OLD's import, check and export, Crea770, and the Form770 rules they rest on. */
public class Pgm770Test {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private Pgm770_OLD window;

  @Before
  public void setUp() {
    Dialogs.start();
  }

  @After
  public void tearDown() {
    if (window != null) window.dispose();
  }

  /**
   * The fiscal code at offset 1 is lowercase; the exported A and B records must show it in
   * uppercase.
   */
  static String recordB() {
    return record('B', 900, 1, "rssmra80a01h501u", 17, "SFTWR00000000001", 35, "ROSSI", 59, "MARIO",
        139, "620100", 799, "00000001", 807, "INTRM00000000001");
  }

  /**
   * The amount at 393 varies by test. The field at 438, 000000000012345, comes out as AU001008
   * 123,45, with two implied decimals.
   */
  static String recordH(String percipiente, String amount) {
    return record('H', 600, 1, "RSSMRA80A01H501U", 25, percipiente, 41, "SFTWR00000000001",
        73, "VRDLGU70B02F205X", 89, "VERDI", 124, "LUIGI", 393, amount, 408, "000000000000000",
        423, "000000000000000", 438, "000000000012345", 453, "000000000000000", 468, "000000000000000",
        483, "000000000000000", 498, "000000000000000", 513, "000000000000000", 528, "000000000000000",
        543, "000000000000000", 558, "000000000000000", 575, "A ");
  }

  @Test
  public void importControlAndExportWriteTheMinisterialFile() throws Exception {
    File in = Records.write(tmp.newFile("M770"), recordB(), recordH("vrdlgu70b02f205x", "000000000100000"),
        record('J', 120, 1, "RSSMRA80A01H501U", 25, "SFTWR00000000001", 41, "CODICE", 57, "000000000012345"));
    File out = new File(tmp.getRoot(), "MOD770");
    window = new Pgm770_OLD();

    // Each importaDati consumes one queued reply, so the two imports both read the same file.
    Dialogs.reply(in.getPath(), in.getPath());
    window.importaDati();
    window.importaDati(); // a second import replaces the records of the first
    window.controllaDati();
    // The export asks for its output path as one more reply.
    Dialogs.reply(out.getPath());
    window.esportaDati();

    List<String> lines = Records.lines(out);
    // A, B, H, J and Z records.
    assertEquals(5, lines.size());
    assertTrue(lines.get(0).startsWith("A              77S1401RSSMRA80A01H501U"));
    assertTrue(lines.get(1).startsWith("BRSSMRA80A01H501U00000001"));
    String h = lines.get(2);
    assertTrue(h.startsWith("HRSSMRA80A01H501U        "));
    // The percipiente's fiscal code is written uppercase at 29 to 45 of the H record.
    assertEquals("VRDLGU70B02F205X", h.substring(29, 45));
    assertTrue(h.contains("AU001A02VERDI           "));
    // 000000000100000 at 393 becomes 1000,00.
    assertTrue(h.contains("AU001004         1000,00"));
    assertTrue(h.contains("AU001008          123,45"));
    assertTrue(lines.get(3).startsWith("JRSSMRA80A01H501U"));
    assertTrue(lines.get(3).contains("SS001001CODICE          SS003001          123,45"));
    assertTrue(lines.get(4).startsWith("Z              "));
    // Each record is padded to 1898 characters and ends with A.
    for (String line : lines.subList(0, 5)) {
      assertEquals(1898, line.length());
      assertTrue(line.endsWith("A"));
    }
    // besci hides the window.
    testsupport.Swing.click(window, "besci");
    assertTrue(!window.isVisible());
  }

  @Test
  public void aFileWithoutJRecordIsCheckedAndExportedWithoutIt() throws Exception {
    File in = Records.write(tmp.newFile("M770"), recordB(), recordH("vrdlgu70b02f205x", "000000000100000"));
    File out = new File(tmp.getRoot(), "MOD770");
    window = new Pgm770_OLD();
    // One reply for the import and one for the export, used in that order.
    Dialogs.reply(in.getPath(), out.getPath());
    window.importaDati();
    window.controllaDati();
    window.esportaDati();
    List<String> lines = Records.lines(out);
    assertEquals(4, lines.size());
    assertTrue(lines.get(3).startsWith("Z              "));
    // A path inside a missing folder makes the export fail with a message instead of an exception.
    Dialogs.reply(new File(tmp.getRoot(), "none/MOD770").getPath());
    window.esportaDati();
    assertEquals("Creazione file impossibile", Dialogs.last());
  }

  @Test
  public void missingInputFileIsReported() {
    window = new Pgm770_OLD();
    // The reply names a file that does not exist.
    Dialogs.reply(new File(tmp.getRoot(), "none").getPath());
    window.importaDati();
    assertEquals("File non trovato", Dialogs.last());
  }

  @Test
  public void crea770FormatsTheFirstFourRecordsOfItsFile() throws Exception {
    File dir = tmp.getRoot();
    // Crea770 runs with dir as its working directory, so it reads this name relative to the
    // temporary folder. It writes one B and four H records.
    Records.write(new File(dir, "D:\\pgmx7702008\\M7702008"), recordB(),
        recordH("AAAAAA00A00A000A", "000000000000001"), recordH("BBBBBB00B00B000B", "000000000000200"),
        recordH("CCCCCC00C00C000C", "000000000030000"), recordH("DDDDDD00D00D000D", "000000000000000"));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // Runs in its own JVM with the test's classpath; the output is shared with this process and
    // the exit code must be 0.
    Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "pgm770.Crea770")
        .directory(dir).inheritIO().start();
    assertEquals(0, p.waitFor());

    List<String> lines = Records.lines(new File(dir, "D:\\PGMX7702008\\MOD770"));
    // Four lines: the B record and the first three H records, with amounts 0,01, 2,00 and 300,00;
    // the fourth H record is not written.
    assertEquals(4, lines.size());
    assertTrue(lines.get(1).contains("AU001004            0,01"));
    assertTrue(lines.get(2).contains("AU001004            2,00"));
    assertTrue(lines.get(3).contains("AU001004          300,00"));
  }

  @Test
  public void formattaWritesAmountsWithTwoDecimalsAndSkipsZeros() {
    // 5 becomes 0,05, and the all-zero field at 408 leaves no AU001005 at all.
    String out = new Form770().formatta(recordH("X", "000000000000005"));
    assertTrue(out.contains("AU001004            0,05"));
    assertTrue(!out.contains("AU001005"));
    assertTrue(out.contains("AU001001A               "));
  }

  @Test
  public void formattaContinuesLongValuesWithPlus() {
    String h = recordH("X", "000000000000000");
    // Puts a 35-character surname at 89 to 124. The output splits it after 16 characters and
    // continues the rest in a second AU001A02 field prefixed with +.
    h = h.substring(0, 89) + "DELLA ROCCA SANT'ANGELO            " + h.substring(124);
    String out = new Form770().formatta(h);
    assertTrue(out.contains("AU001A02DELLA ROCCA SANTAU001A02+'ANGELO        "));
    // A record that does not start with H formats to an empty string.
    assertEquals("", new Form770().formatta("B" + h.substring(1)));
  }

  @Test
  public void formattajBlanksZeroAmounts() {
    // A blank code at 41 and a zero amount at 57 are both left out, and 100 at 72 becomes 1,00.
    String j = record('J', 120, 1, "RSSMRA80A01H501U", 25, "SFTWR00000000001", 41, "",
        57, "000000000000000", 72, "000000000000100");
    String out = new Form770().formattaj(j);
    assertTrue(out.startsWith("JRSSMRA80A01H501U"));
    assertTrue(!out.contains("SS001001"));
    assertTrue(!out.contains("SS003001"));
    assertTrue(out.contains("SS003003            1,00"));
    assertEquals("", new Form770().formattaj("H"));
  }

  @Test
  public void formattaCampoPadsByKind() {
    window = new Pgm770_OLD();
    // N pads with leading zeros, S uppercases and left-aligns after dropping the leading blank, D
    // right-aligns, and with no kind the value is cut to the length and uppercased.
    assertEquals("00042", window.formattaCampo("0042", 5, 'N'));
    assertEquals("AB   ", window.formattaCampo(" ab", 5, 'S'));
    assertEquals("   AB", window.formattaCampo("ab", 5, 'D'));
    assertEquals("ABCDE", window.formattaCampo("abcdefg", 5));
  }
}
