/*
 * Drives the quarterly VAT window from a pipe-separated input file to the XML it writes. Each
 * input line is a fixed nineteen-column header followed by one module's values. A test loads the
 * file by firing the input field's action, fills the output path and internal number, and presses
 * the create button. Results are read from the last message recorded by Dialogs, from the header
 * fields and from substrings of the XML. The cases cover header fill-in, month, sign and
 * trimester-5 rules across several modules, adjacent empty columns, an unreadable module, a
 * missing required value that leaves a diagnostic file, and missing paths.
 */
package drarodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Swing.click;
import static testsupport.Swing.get;
import static testsupport.Swing.text;
import static testsupport.Swing.type;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Dialogs;
import testsupport.Records;

/** IVA trimestrale: the window fills its header from the input file and Crea File writes the validated XML. */
public class IvaTrimestraleTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private IvaTrimestrale window;

  /**
   * Nineteen columns, from IVP18 up to SW0001; module values start at 0-based column 19, which is
   * why modulo takes tokens 19 to 37.
   */
  static final String HEADER = "IVP18|RSSMRA80A01H501U|01|2018|12|01234567890|01234567890|0|0|1|RSSMRA80A01H501U|01| | |0| |0|0|SW0001";

  static String modulo(String... tokens19to37) {
    // Every line repeats the header before its own nineteen tokens, so three modulo lines produce
    // the three Modulo elements checked in the second test.
    return HEADER + "|" + String.join("|", tokens19to37);
  }

  @Before
  public void setUp() {
    Dialogs.start();
    window = new IvaTrimestrale();
    window.setVisible(true);
  }

  @After
  public void tearDown() {
    window.dispose();
  }

  /**
   * Returns the XML text, or null when no output file was produced, so the failure tests can
   * assert null.
   */
  private String creaFile(String... lines) throws Exception {
    File in = Records.write(tmp.newFile("ivp.txt"), lines);
    type(window, "fPercorsoInput", in.getPath());
    ((JTextField) get(window, "fPercorsoInput")).postActionEvent();
    type(window, "fPercorsoOutput", new File(tmp.getRoot(), "ivp.xml").getPath());
    type(window, "fNumInterno", "1");
    click(window, "btCreaFile");
    File xml = new File(tmp.getRoot(), "ivp.xml");
    return xml.exists() ? new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8) : null;
  }

  @Test
  public void creaFileWritesTheXmlFromTheHeaderAndModules() throws Exception {
    // Token 1 is trimester 1, token 4 gives 1000,00 active operations, token 15 gives 1,10
    // interest and token 17 gives 111,10 to pay; all of them reappear unchanged with comma
    // decimals.
    String xml = creaFile(modulo("0", "1", "0", " ", "1000,00", "500,00", "220,00", "110,00", "110,00", "0,00",
        ",00", "0,00", "0,00", "0,00", "0,00", "1,10", "0,00", "111,10", "0,00"));
    assertEquals("Procedura Terminata Correttamente!", Dialogs.last());
    assertEquals("IVP18", text(window, "fTICFOR"));
    assertEquals("2018", text(window, "fTIANNO"));
    assertEquals("SW0001", text(window, "fTICFPS"));
    assertTrue(xml, xml.contains("<iv:Fornitura"));
    assertTrue(xml.contains("<iv:CodiceFornitura>IVP18</iv:CodiceFornitura>"));
    assertTrue(xml.contains("identificativo=\"1\""));
    assertTrue(xml.contains("<iv:PartitaIVA>01234567890</iv:PartitaIVA>"));
    assertTrue(xml.contains("<iv:IdentificativoProdSoftware>SW0001</iv:IdentificativoProdSoftware>"));
    assertTrue(xml.contains("<iv:Trimestre>1</iv:Trimestre>"));
    assertTrue(xml.contains("<iv:TotaleOperazioniAttive>1000,00</iv:TotaleOperazioniAttive>"));
    assertTrue(xml.contains("<iv:IvaDovuta>110,00</iv:IvaDovuta>"));
    assertTrue(xml.contains("<iv:InteressiDovuti>1,10</iv:InteressiDovuti>"));
    assertTrue(xml.contains("<iv:ImportoDaVersare>111,10</iv:ImportoDaVersare>"));
    // Token 9 is 0,00 here and IvaCredito is absent, so a zero credit is not written; token 0 is 0
    // and no Mese element appears.
    assertFalse(xml.contains("IvaCredito"));
    assertFalse(xml.contains("<iv:Mese>"));
    assertTrue(xml.contains("<iv:OperazioniStraordinarie>0</iv:OperazioniStraordinarie>"));
  }

  @Test
  public void modulesMapSignsAndTrimester5Exclusions() throws Exception {
    // These window fields are set before the run; the assertions show Metodo 2 in the first module
    // and OperazioniStraordinarie 1 in the trimester-5 module.
    type(window, "fOperStraord2", "1");
    type(window, "fMetodo", "2");
    // First module: month 1, subfornitura 1, exceptional events 3, 150,00- with a trailing minus
    // becoming -150,00, ,50 gaining a leading zero as 0,50, and an 80,00 advance. The second
    // module is trimester 5 with interest and amounts that must be dropped. The third is trimester
    // 2.
    String xml = creaFile(
        modulo("1", "0", "1", "3", "100,00", " ", " ", " ", " ", "150,00-", " ", ",50", " ", " ", " ", " ", "80,00", " ", " "),
        modulo("0", "5", "0", " ", "100,00", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", "2,00", " ", "9,00", "-,50"),
        modulo("0", "2", "0", " ", "300,00", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "));
    assertTrue(Dialogs.last(), xml != null);
    // Splitting on the opening tag yields the text before the first module plus one piece per
    // module, hence 4 for three lines, in file order.
    String[] moduli = xml.split("<iv:Modulo>");
    assertEquals(4, moduli.length);
    assertTrue(moduli[1].contains("<iv:Mese>1</iv:Mese>"));
    assertTrue(moduli[1].contains("<iv:Subfornitura>1</iv:Subfornitura>"));
    assertTrue(moduli[1].contains("<iv:EventiEccezionali>3</iv:EventiEccezionali>"));
    assertTrue(moduli[1].contains("<iv:IvaCredito>-150,00</iv:IvaCredito>"));
    assertTrue(moduli[1].contains("<iv:CreditoPeriodoPrecedente>0,50</iv:CreditoPeriodoPrecedente>"));
    assertTrue(moduli[1].contains("<iv:Metodo>2</iv:Metodo>"));
    assertTrue(moduli[1].contains("<iv:Acconto>80,00</iv:Acconto>"));
    assertTrue(moduli[2].contains("<iv:Trimestre>5</iv:Trimestre>"));
    assertTrue(moduli[2].contains("<iv:OperazioniStraordinarie>1</iv:OperazioniStraordinarie>"));
    // A trimester-5 module omits interest, amount to pay and amount to credit even though tokens
    // 15, 17 and 18 hold values.
    assertFalse(moduli[2].contains("InteressiDovuti"));
    assertFalse(moduli[2].contains("ImportoDaVersare"));
    assertFalse(moduli[2].contains("ImportoACredito"));
    assertTrue(moduli[3].contains("<iv:NumeroModulo>3</iv:NumeroModulo>"));
  }

  @Test
  public void adjacentEmptyColumnsKeepTheirPlace() throws Exception {
    // The replace empties header columns 2 and 3, and module tokens 2 and 3 are also empty, giving
    // two pairs of adjacent empty columns. Unchanged later values such as the year, the software
    // id and 25000,00 show that every following column keeps its position.
    String xml = creaFile(modulo("0", "1", "", "", "25000,00", "500,00", "220,00", "110,00", "110,00", "0,00",
        ",00", "0,00", "0,00", "0,00", "0,00", "1,10", "0,00", "111,10", "0,00").replace("IVP18|RSSMRA80A01H501U|01|", "IVP18|||"));
    assertEquals("", text(window, "fTICFSD"));
    assertEquals("", text(window, "fTICCSD"));
    assertEquals("2018", text(window, "fTIANNO"));
    assertEquals("SW0001", text(window, "fTICFPS"));
    assertEquals("Procedura Terminata Correttamente!", Dialogs.last());
    assertTrue(xml.contains("<iv:TotaleOperazioniAttive>25000,00</iv:TotaleOperazioniAttive>"));
    assertTrue(xml.contains("<iv:ImportoDaVersare>111,10</iv:ImportoDaVersare>"));
    // An empty events token writes no EventiEccezionali, and the emptied header columns write no
    // CodiceFiscaleDichiarante.
    assertFalse(xml.contains("EventiEccezionali"));
    assertFalse(xml.contains("CodiceFiscaleDichiarante"));
  }

  @Test
  public void aModuleThatCannotBeReadStopsTheFile() throws Exception {
    // The second module's trimester token is x; the run stops without any XML even though the
    // first module is valid.
    String xml = creaFile(
        modulo("0", "1", "0", " ", "100,00", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "),
        modulo("0", "x", "0", " ", "300,00", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " "));
    assertEquals(null, xml);
    assertEquals("Errore nel recupero Moduli!", Dialogs.last());
  }

  @Test
  public void aMissingRequiredValueLeavesDiagnosticaAndNoXml() throws Exception {
    // Blanks the second of the two eleven-digit header columns; the run then writes
    // Diagnostica.txt into the output folder and no XML.
    String xml = creaFile(modulo("0", "1", "0", " ", "1000,00", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ")
        .replace("|01234567890|01234567890|", "|01234567890| |"));
    assertEquals(null, xml);
    assertEquals("Procedura Terminata con errori!\r\nControllare il file di Diagnostica.", Dialogs.last());
    String diag = new String(Files.readAllBytes(new File(tmp.getRoot(), "Diagnostica.txt").toPath()), StandardCharsets.UTF_8);
    assertTrue(diag.startsWith("DIAGNOSTICA:"));
  }

  @Test
  public void missingPathsAreReportedAndChiudiHides() throws Exception {
    // Path checks run in order: first a nonexistent input file is reported, then, once the input
    // exists, the missing output path.
    type(window, "fPercorsoInput", new File(tmp.getRoot(), "none").getPath());
    click(window, "btCreaFile");
    assertEquals("Attenzione | Il File di Input è inesistente!", Dialogs.last());
    type(window, "fPercorsoInput", tmp.newFile("ivp.txt").getPath());
    click(window, "btCreaFile");
    assertEquals("Attenzione | Inserire il Percorso del File di Output!", Dialogs.last());
    // Chiudi leaves the window not visible; tearDown disposes it afterwards.
    click(window, "btChiudi");
    assertFalse(window.isVisible());
  }
}
