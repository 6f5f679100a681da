/*
 * Swing window that reads a fixed-width record file and turns each record starting with "B" into
 * its own PDF, printing the record's fields character by character over a scanned form image.
 * Clicking Elabora runs elabora, which calls ctl to check the inputs and then leggiFile to read
 * the lines. For every "B" line, leggiFile makes a new Document and calls creaPDF with false, then
 * with true if the Quadro A box is ticked, then closes the document. The two creaPDF calls share
 * the document, writer and cb fields, so the false call must come first: it opens the PdfWriter
 * that the second page reuses.
 */
package beltenex;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/*

    Creazione Dichiarazione d'Intento da file tracciato Modello Dichiarazione Intento - Agenzia delle Entrate

 */

public class DichiarazioneIntento extends JFrame {
	/**
	 * Shared drawing state for the PDF being built: creaPDF sets cb from writer and clears it
	 * after each page, and writeLineCF/writeLineCF_notrim draw through cb. That is why they may
	 * only run between cb.beginText and cb.endText.
	 */
	PdfContentByte cb = null;
	BaseFont bf;
	String[] multiLineMsg;
	int coord_X = 0;
	Document document;
	PdfWriter writer;
	Image logoInt;

	/**
	 * Creates new form DichiarazioneIntento
	 */
	public DichiarazioneIntento() {
		initComponents();
	}

	/**
	 * Creates the controls, wires each button to its handler and lays them out with GroupLayout.
	 * The handlers read these controls later, so it must run before the window is shown.
	 */
	private void initComponents() {

		jSeparator1 = new JSeparator();
		jLabel5 = new JLabel();
		fPercorsoInput = new JTextField();
		btApriFinestraIn = new JButton();
		jLabel8 = new JLabel();
		fPercorsoOutput = new JTextField();
		btApriFinestraOut = new JButton();
		btElabora = new JButton();
		btChiudi = new JButton();
		jQuadroA = new JCheckBox();
		flagTipoDich = new JComboBox<>();
		jLabel9 = new JLabel();
		jFirmaPdf = new JCheckBox();

		// Closing the window through the title bar ends the whole program, while the Chiudi button
		// only disposes the frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("Dichiarazione d'Intento v.2.2");

		jLabel5.setText("Percorso File Input - File Ministeriale");
		
		fPercorsoInput.setBackground(new Color(255, 255, 204));
		fPercorsoInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fPercorsoInputActionPerformed(evt);
			}
		});

		btApriFinestraIn.setText("...");
		btApriFinestraIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btApriFinestraInActionPerformed(evt);
			}
		});

		jLabel8.setText("Directory di Output ");

		fPercorsoOutput.setBackground(new Color(255, 255, 204));
		fPercorsoOutput.setToolTipText("Il Percorso non necessita di nessun nome di File in quanto nella directory verranno creati più file pdf");
		fPercorsoOutput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fPercorsoOutputActionPerformed(evt);
			}
		});

		btApriFinestraOut.setText("...");
		btApriFinestraOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btApriFinestraOutActionPerformed(evt);
			}
		});

		btElabora.setText("Elabora");
		btElabora.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btElaboraActionPerformed(evt);
			}
		});

		btChiudi.setText("Chiudi");
		btChiudi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btChiudiActionPerformed(evt);
			}
		});
		
		jQuadroA.setText("Quadro A - Plafond (Si/No)");
		jQuadroA.setToolTipText("Spuntare se si vuole la stampa del Quadro A , corrispondente alla seconda pagina del modulo. Questo modulo riporta le 'Operazioni che concorrono alla formazione del plafond' e l'impegno alla presentazione telematica.");

		// The empty first entry is the default selection; ctl rejects it, so the user has to pick
		// one of the two procedures before processing.
		flagTipoDich.setModel(new DefaultComboBoxModel<>(new String[] { "", "Sino al 28 Febbraio 2017", "Dal 1° Marzo 2017" }));

		jLabel9.setText("Tipo Procedura");
		
		jFirmaPdf.setText("Firma in Pdf");
		jFirmaPdf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jFirmaPdfActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The horizontal group stacks the path fields, their "..." buttons, the procedure combo
		// with the Quadro A box, and the signature box in one column, with the two action buttons
		// on a row below.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)
							.addGroup(layout.createSequentialGroup()
								.addComponent(fPercorsoInput, GroupLayout.PREFERRED_SIZE, 501, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btApriFinestraIn, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
							.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 507, GroupLayout.PREFERRED_SIZE)
							.addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
							.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
									.addGroup(layout.createSequentialGroup()
										.addComponent(flagTipoDich, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGap(65, 65, 65)
										.addComponent(jQuadroA, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE))
									.addComponent(fPercorsoOutput, GroupLayout.PREFERRED_SIZE, 501, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btApriFinestraOut, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
							.addGroup(layout.createSequentialGroup()
								.addGap(312, 312, 312)
								.addComponent(jFirmaPdf, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
							)))
					.addGroup(layout.createSequentialGroup()
						.addGap(169, 169, 169)
						.addComponent(btElabora)
						.addGap(18, 18, 18)
						.addComponent(btChiudi))
					.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 154, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(23, Short.MAX_VALUE))
		);
		// The vertical group orders the rows top to bottom with fixed gaps, aligning each text
		// field with its "..." button on a shared baseline.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(jLabel5)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(fPercorsoInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(btApriFinestraIn))
				.addGap(18, 18, 18)
				.addComponent(jLabel8)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(fPercorsoOutput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(btApriFinestraOut))
				.addGap(17, 17, 17)
				.addComponent(jLabel9)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(flagTipoDich, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jQuadroA, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jFirmaPdf)
				.addGap(7, 7, 7)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(btElabora, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btChiudi))
				.addGap(19, 19, 19))
		);

		// Sizes the frame to the preferred sizes set by the layout groups.
		pack();
	}

	private void fPercorsoInputActionPerformed(ActionEvent evt) {
		
	}

	/**
	 * Opens a native file dialog to pick the input record file. When a file is chosen, its
	 * directory also becomes the default output directory.
	 */
	private void btApriFinestraInActionPerformed(ActionEvent evt) {
		FileDialog fd = new FileDialog(this, "Ricerca File Input Modello", FileDialog.LOAD);
		String aPercorso = fPercorsoInput.getText().trim();
		// With an empty path field the dialog starts at the root of drive C.
		if (aPercorso.trim().equals("")) {
			aPercorso = "c:\\";
		}
		fd.setDirectory(aPercorso);
		fd.setLocation(50, 50);
		fd.setVisible(true);
		// getFile is null when the dialog is cancelled, and in that case both fields are left
		// unchanged.
		if (fd.getFile() != null) {
			fPercorsoInput.setText(fd.getDirectory() + fd.getFile());
			fPercorsoOutput.setText(fd.getDirectory());
		}
	}

	private void fPercorsoOutputActionPerformed(ActionEvent evt) {

	}

	/**
	 * A LOAD FileDialog picks files, not folders, so the user chooses any file inside the wanted
	 * folder and only its directory is kept.
	 */
	private void btApriFinestraOutActionPerformed(ActionEvent evt) {
		FileDialog fd = new FileDialog(this, "Ricerca Directory Output", FileDialog.LOAD);
		fd.setDirectory("c:\\");
		fd.setLocation(50, 50);
		fd.setVisible(true);
		if (fd.getFile() != null) {
			fPercorsoOutput.setText(fd.getDirectory());
		}
	}

	private void btElaboraActionPerformed(ActionEvent evt) {
		elabora();
	}

	private void btChiudiActionPerformed(ActionEvent evt) {
		dispose();
	}

	private void jFirmaPdfActionPerformed(ActionEvent evt) {
	
	}
	
	
	
	
	// Variabili principali
	private JButton btApriFinestraIn;
	private JButton btApriFinestraOut;
	private JButton btChiudi;
	private JButton btElabora;
	private JTextField fPercorsoInput;
	private JTextField fPercorsoOutput;
	private JComboBox flagTipoDich;
	private JCheckBox jFirmaPdf;
	private JCheckBox jFirmaPdf1;
	private JLabel jLabel5;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JCheckBox jQuadroA;
	private JSeparator jSeparator1;
	// Fine Variabili principali

	private void elabora() {

		// Reading starts only after every check in ctl has passed.
		if (ctl()) {
			leggiFile();
		}
	}

	private boolean ctl() {
		// Accepts the selection only if "Febbraio" or "Marzo" appears at an index above zero. The
		// empty first entry gives -1 for both and is rejected, while "Sino al 28 Febbraio 2017"
		// gives 11 and passes.
		if (flagTipoDich.getSelectedItem().toString().indexOf("Febbraio") <= 0 &&
				flagTipoDich.getSelectedItem().toString().indexOf("Marzo") <= 0) {
			multiLineMsg = new String[] { "Attenzione", "Selezionare il tipo di procedura!" };
			flagTipoDich.requestFocus();
			JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// The input path must point to something that exists; isDirectory is checked only for the
		// output path below.
		File fileInit = new File(fPercorsoInput.getText().trim());
		if (!fileInit.exists()) {
			multiLineMsg = new String[] { "Attenzione", "Il File di Input è inesistente!" };
			fPercorsoInput.requestFocus();
			JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// The output path must be an existing directory, because creaPDF adds the file names
		// itself.
		fileInit = new File(fPercorsoOutput.getText().trim());
		if (!fileInit.isDirectory()) {
			multiLineMsg = new String[] { "Attenzione", "Il Percorso del File di Output è inesistente" };
			fPercorsoOutput.requestFocus();
			JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Reads the input file line by line and builds one PDF per "B" record. It then shows a single
	 * dialog: success if the loop ends, or the exception text if opening or reading the file
	 * throws.
	 */
	private void leggiFile() {
		String linea, aMsg = "", aMsg1 = "";
		int iMsg = 0;

		try {
			FileReader fr = new FileReader(fPercorsoInput.getText().trim());
			BufferedReader text = new BufferedReader(fr);

			// ready() ends the loop once no more characters are buffered; a null line is skipped
			// instead of stopping the loop.
			while (text.ready()) {
				linea = text.readLine();
				if (linea == null) {
					continue;
				}
				// Records of every other type are ignored, so a file without "B" lines produces no
				// PDFs but still reports success.
				if (linea.startsWith("B")) {
					// A fresh Document per record gives each record its own output file; creaPDF
					// binds it to a new PdfWriter on the front-page call.
					document = new Document();
					creaPDF(linea,false);
					// The Quadro A page is added to the same document after the front page, so it
					// becomes page two of the same file.
					if (jQuadroA.isSelected()) {
						creaPDF(linea,true);
					}
					// Closing the document finishes the PDF file. creaPDF shows its own errors in
					// a dialog and returns, so the loop goes on with the next record.
					document.close();
				} else {
					continue;
				}
			}
			text.close();
			aMsg = "Proceduta Terminata";
			aMsg1 = "Creazione File avvenuta correttamente!";
			iMsg = JOptionPane.WARNING_MESSAGE;
		} catch (Exception ex) {
			aMsg = "Errore Lettura File";
			aMsg1 = ex.toString();
			iMsg = JOptionPane.ERROR_MESSAGE;
		}
		multiLineMsg = new String[] { aMsg, aMsg1 };
		JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), iMsg);

	}

	private String getValore(String linea, int init, int lungh) {
		// Cuts a fixed-width field starting at zero-based offset init. For example,
		// getValore(linea, 669, 16) returns characters 669 to 684. A line shorter than init +
		// lungh makes substring throw, which the calling catch block turns into an error dialog.
		return linea.substring(init, init + lungh);
	}

	private void creaPDF(String linea,boolean isQuadro) {
		try {
			String str = "",aDec="";
			// The number and the year fields appear on the front page and also form the output
			// file name.
			String aNumAttrib = getValore(linea, 669, 16);
			String anAADich = getValore(linea, 685, 4);
			// Default image scale of 50% in both directions; the Marzo front page uses 48%
			// horizontally and 50% vertically.
			float perceX = 50f; float perceY = perceX;
			if (isQuadro) {
				// The Quadro A page reuses the writer opened by the earlier front-page call and
				// starts a new page for its own background image.
				logoInt = Image.getInstance(getClass().getResource("/beltenex/DichiarIntento_QA.jpg"));
				document.newPage();
			} else {
				// The procedure selection picks the front-page form image, and every coordinate
				// below is tuned to that image.
				if (flagTipoDich.getSelectedItem().toString().indexOf("Marzo") > 0) {
					logoInt = Image.getInstance(getClass().getResource("/beltenex/DichiarIntento2017.jpg"));
					perceX = 48f; perceY = 50f;
				} else {
					logoInt = Image.getInstance(getClass().getResource("/beltenex/DichiarIntento.jpg"));
				}
				// Adds a separator only when missing. For example, directory "out" plus year field
				// "AAAA" and number "N1" gives "out" + separator + "AAAA_N1.pdf".
				String aNomeFile = fPercorsoOutput.getText().trim();
				if (!aNomeFile.endsWith(File.separator)){
					aNomeFile += File.separator;
				}
				aNomeFile += anAADich + "_" + aNumAttrib.trim() + ".pdf";
				// Opening the stream creates or overwrites the file named after the record's year
				// and number fields.
				writer = PdfWriter.getInstance(document, new FileOutputStream(aNomeFile));
			}
			// The background image goes in as ordinary document content, and the text drawn
			// through getDirectContent below is placed over it by absolute coordinates.
			document.open();
			logoInt.scalePercent(perceX, perceY);
			document.add(logoInt);
			cb = writer.getDirectContent();
			cb.beginText();
			// Standard Helvetica with Windows-1252 encoding, not embedded, at 8 points for every
			// character drawn on this page.
			bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
			cb.setFontAndSize(bf, 8);

			String nome = "";
			String aData = "";
			
			boolean isMarzo = flagTipoDich.getSelectedItem().toString().indexOf("Marzo") > 0;

			
			// x and y shift every coordinate onto the Marzo form. They stay 0 for the other
			// procedure, and the Marzo branches below change them section by section, with the
			// first rows using y -11 and x 4.
			int x = 0, y = 0; if (isMarzo) {y = -11; x = 4;}

			if (!isQuadro) {
				String aCognome = "",aNome = "";
	
				// rig 725 - dichiarazione 
				writeLineCF(aNumAttrib, 468 + x, 725 + y, 6);
				writeLineCF(anAADich, 540, 725 + y);
	
				// rig 630 - dati dichiarante
	
				if (isMarzo) {y = -11; x = 17;}
	
				writeLineCF(getValore(linea, 1, 16), 130 + x, 630 + y); // codice fiscale
				nome = getValore(linea, 217, 11); // Partita Iva
				// An all-zero VAT field is printed as blank; writeLineCF trims the single space to
				// nothing.
				if (nome.equals("00000000000")) {
					nome = " ";
				}
				writeLineCF(nome, 370 + x, 630 + y);
	
				// rig 595 - cognome e nome
	
				nome = getValore(linea, 137, 20); // nome
				// A non-blank 24-character field at 113 is printed with the 20-character field at
				// 137 beside it. Otherwise the 60-character field at 157 is used, and if its
				// trimmed length is over 45, characters from 45 on move to the right-hand box.
				if (!getValore(linea, 113, 24).trim().equals("")) {
					str = getValore(linea, 113, 24); // divisione 1
				} else {
					str = getValore(linea, 157, 60); // cognome e nome
					if (str.trim().length() > 45) {
						nome = str.substring(45);
						str = str.substring(0, 45);
					}
				}
				writeLineCF(str, 130 + x, 595 + y, 5);
				writeLineCF(nome.trim(), 370 + x, 595 + y, 5);
	
				// rig 555 - dati rappresentante
				if (!getValore(linea, 278, 1).trim().equals("")) {
					// Runs only when the one-character field at 278 is not blank: it prints that
					// flag and the birth data. The 8-character date is split into its first 2,
					// next 2 and last 4 characters, each group in its own box.
					writeLineCF(getValore(linea, 278, 1), 568, 592 + y); // flag maschio - femmina
					aData = getValore(linea, 270, 8); // data di nascita
					writeLineCF(aData.substring(0, 2), 130 + x, 555 + y);
					writeLineCF(aData.substring(2, 4), 160 + x, 555 + y);
					writeLineCF(aData.substring(4, 8), 188 + x, 555 + y);
					writeLineCF(getValore(linea, 228, 40), 256 + x, 555 + y, 6); // comune di nascita rappr
					/** provincia di nascita rappr **/
					writeLineCF(getValore(linea, 268, 2), 540 + x, 555 + y);
				}
	
				// Rig 520 - dati rappresentante
	
				writeLineCF(getValore(linea, 279, 16), 130 + x, 520 + y);
				// The field at 306 is two characters wide.
				writeLineCF(getValore(linea, 306, 2), 370 + x, 520 + y); // carica saranno 2 car
	
				/*  Rig 483 -- Dati Soggetto Esterno*/
	
				nome = getValore(linea, 295, 11);
				// An all-zero code for the external subject is printed as blank, as with the
				// declarant's VAT field.
				if (nome.equals("00000000000")) {
					nome = " ";
				}
	
				writeLineCF(nome, 420 + x, 520 + y); // codice fiscale soggetto esterno
				writeLineCF(getValore(linea, 308, 24), 130 + x, 485 + y); // cognome soggetto esterno
				writeLineCF(getValore(linea, 332, 20), 370 + x, 485 + y); // nome soggetto esterno
	
				aCognome = getValore(linea, 308, 24).trim();
				aNome = getValore(linea, 332, 20).trim();
				
				writeLineCF(getValore(linea, 352, 1), 568, 482 + y); // maschio - femmina soggetto esterno
				aData = getValore(linea, 353, 8);
				writeLineCF(aData.substring(0, 2), 130 + x, 448 + y); // data di nascita soggetto esterno
				writeLineCF(aData.substring(2, 4), 160 + x, 448 + y);
				writeLineCF(aData.substring(4, 8), 188 + x, 448 + y);
				writeLineCF(getValore(linea, 361, 40), 256 + x, 448 + y, 6); // comune di nascita
				writeLineCF(getValore(linea, 401, 2), 540 + x, 448 + y); // provincia di nascita
	
				/*  Rig 410  - soggetto emittente*/
	
				writeLineCF(getValore(linea, 403, 12), 130 + x, 410 + y, 11); // partita iva ufficio
				str = getValore(linea, 415, 100); // denominazione ufficio
				if (str.trim().length() > 47) {
					nome = str.substring(47, 95);
					str = str.substring(0, 47);
					writeLineCF(str, 290 + x, 416 + y, 6);
					writeLineCF(nome.trim(), 290 + x, 408 + y, 6);
				} else {
					writeLineCF(str, 290 + x, 410 + y, 6);
				}
	
				// Rig 375 - plafond soprallillitante o amministrazione
	
				if (!getValore(linea, 89, 1).trim().equals("0")) {
					// Any value other than "0" in the one-character field at 89 marks the box and
					// prints the two fields at 90 and 107 next to it.
					writeLineCF("X", 170 + x, 375 + y); // amministrazione
					writeLineCF(getValore(linea, 90, 17), 237 + x, 375 + y); // Partita IVA esportatore abituale
					writeLineCF(getValore(linea, 107, 6), 495 + x, 375 + y); // data in esenzione iva plafond
				}
	
				// Rig 350
	
				if (!getValore(linea, 515, 1).trim().equals("0")) { // plafond libero
					// The X is placed at fixed 562 with no x shift, and only the y shift applies.
					writeLineCF("X", 562, 350 + y);
				}
	
				// Rig 331
	
				if (!getValore(linea, 516, 1).trim().equals("0")) { // beni a registro
					// The field at 516 controls this X the same way: anything but "0", including a
					// blank, marks it.
					writeLineCF("X", 183 + x, 331 + y);
				}
	
				// Later Marzo rows shift 11 points right instead of 17.
				if (isMarzo) {
					y = -11; x = 11;
				}
	
				// The four characters are spaced 11 points apart, one per box on the form.
				writeLineCF(getValore(linea, 517, 4), 318 + x, 331 + y, 11); // Anno di richiesta è così strutturato "20" ANNO - CIFRA PROGRESSIVO DELL'ANNO
	
				// Rig 307
	
				writeLineCF(getValore(linea, 569, 64), 237 + x, 308 + y, 5); // soluz. tecniche - procedura particolari
				writeLineCF(getValore(linea, 633, 36), 237 + x, 300 + y, 5); // servizi non ancora ultimati
	
				// Rig. 241
	
				aData = getValore(linea, 553, 8);
				// A non-zero, non-blank date at 553 is printed and both amount fields are skipped.
				// Only without such a date are the amounts at 521 and 537 printed.
				if (!aData.trim().equals("00000000") && !aData.trim().equals("")) {
					writeLineCF(aData.substring(0, 2), 290 + x, 219 + y);
					writeLineCF(aData.substring(2, 4), 314 + x, 219 + y);
					writeLineCF(aData.substring(4, 8), 340 + x, 219 + y);
				} else {
					str = getValore(linea, 521, 16); // ammontare complessivo di importazione
					// Example: "0000000001234,56" gives aDec "56" and integer part
					// "0000000001234", which parseLong turns into "1234". It is then left-padded
					// with 12 spaces to 16 characters. A value without a comma makes substring
					// throw, and the catch block below reports it.
					if (!str.trim().equals("") && !str.trim().equals("0000000000000,00")) {
						aDec = str.substring(str.indexOf(",") + 1);
						str = str.substring(0, str.indexOf(","));
						str = "" + Long.parseLong(str);
						for (int aa = str.length(); aa < 16; aa++) {
							// Padding to 16 characters right-aligns the digits in the 16 boxes.
							// With the Marzo start of 275 and 6-point spacing, the last digit
							// lands at 275 + 15 * 6 = 365.
							str = " " + str;
						}
						// writeLineCF_notrim keeps the leading spaces that right-align the digits;
						// writeLineCF would trim them and shift the number left. On the Marzo form
						// the decimals are printed with their comma at 368.
						if (isMarzo) {
							writeLineCF_notrim(str, 275, 260, 6); // 16 cifre dx per ciffra
							writeLineCF_notrim("," + aDec, 368, 260, 6);
						} else {
							writeLineCF_notrim(str, 264, 265, 6); // 16 cifre dx per ciffra
							writeLineCF_notrim(aDec, 365, 265, 6);
						}
					}
	
					// The second amount is handled like the first, 25 points lower on the page.
					str = getValore(linea, 537, 16); // ammontare complessivo di esportazione
					if (!str.trim().equals("") && !str.trim().equals("0000000000000,00")) {
						aDec = str.substring(str.indexOf(",") + 1);
						str = str.substring(0, str.indexOf(","));
						str = "" + Long.parseLong(str);
						for (int aa = str.length(); aa < 16; aa++) {
							str = " " + str;
						}
						if (isMarzo) {
							writeLineCF_notrim(str, 275, 235, 6); // 16 cifre dx per ciffra
							writeLineCF_notrim("," + aDec, 368, 235, 6);
						} else {
							writeLineCF_notrim(str, 264, 240, 6); // 16 cifre dx per ciffra
							writeLineCF_notrim(aDec, 365, 240, 6);
						}
					}
				}
				aData = getValore(linea, 561, 8);
				// The second date at 561 is printed only when it is not zero and not blank,
				// whichever branch ran above.
				if (!aData.trim().equals("00000000") && !aData.trim().equals("")) {
					writeLineCF(aData.substring(0, 2), 425 + x, 219 + y);
					writeLineCF(aData.substring(2, 4), 455 + x, 219 + y);
					writeLineCF(aData.substring(4, 8), 482 + x, 219 + y);
				}
	
				// The intermediary section of the Marzo form sits 17 points higher and 19 points
				// further right than the other form.
				if (isMarzo) {
					y = 17; x = 19;
				}
	
				// Soggetto intermediario
	
				if (!getValore(linea, 689, 1).trim().equals("0")) { // intermediario
					// Any value other than "0" in the field at 689 marks the intermediary box.
					writeLineCF("X", 132 + x, 193 + y);
				}
	
				// codice fiscale
	
				writeLineCF(getValore(linea, 690, 16), 130 + x, 148 + y);
				// P.IVA ufficio
	
				nome = getValore(linea, 706, 11);
				// An all-zero VAT number is printed as blank.
				if (nome.equals("00000000000")) {
					nome = " ";
				}
	
				writeLineCF(nome, 370 + x, 148 + y);
				nome = getValore(linea, 741, 20); // nome altro intermediario
	
				// Splits the intermediary's name like the declarant's: the 24-character field at
				// 717 beside the 20-character field at 741, or else the 60-character field at 761
				// split after 45 characters.
				if (!getValore(linea, 717, 24).trim().equals("")) {
					str = getValore(linea, 717, 24);
				} else {
					str = getValore(linea, 761, 60); // cognome intermediario
					if (str.trim().length() > 45) {
						nome = str.substring(45);
						str = str.substring(0, 45);
					}
				}
				writeLineCF(str, 130 + x, 113 + y, 5);
				writeLineCF(nome.trim(), 370 + x, 113 + y, 5);
	
				// dichiarazione sottoscritta da
				writeLineCF(getValore(linea, 821, 1), 568, 110 + y);
				
				// The signature uses the external subject's surname and name saved earlier, each
				// already trimmed.
				if (jFirmaPdf.isSelected()) {
					// firma in pdf
					String aFirma = aCognome + " " + aNome;
					if (aFirma.length() > 22) {
						writeLineCF(aCognome, 410 , 80 + y);
						writeLineCF(aNome, 410 , 70 + y);
					} else {
						writeLineCF(aFirma, 410 , 80 + y);
					}
				}
	
			} else {
				/*
				Quadro A - Plafond
	
				 */
				nome = getValore(linea, 823, 1); // Plafond libero
				// This field sets one of two boxes: "1" marks the box at 170, and any other value,
				// including a blank, marks the box at 265.
				if (nome.equals("1")) {
					writeLineCF("X", 170, 695);
				} else {
					writeLineCF("X", 265, 695);
				}
	
				// Each of the following one-character flags marks its box only when it is exactly
				// "1".
				nome = getValore(linea, 824, 1); // Iscrizione Ruolo Esportatori Abituali
				if (nome.equals("1")) {
					writeLineCF("X", 265, 659);
				}
	
				nome = getValore(linea, 825, 1); // Art. 167
				if (nome.equals("1")) {
					writeLineCF("X", 160, 629);
				}
	
				nome = getValore(linea, 826, 1); // Art. 343
				if (nome.equals("1")) {
					writeLineCF("X", 255, 629);
				}
	
				nome = getValore(linea, 827, 1); // Art. 443
				if (nome.equals("1")) {
					writeLineCF("X", 351, 629);
				}
	
				nome = getValore(linea, 828, 1); // Art. 544
				if (nome.equals("1")) {
					writeLineCF("X", 447, 629);
				}
	
				nome = getValore(linea, 829, 1); // Art. 603
				if (nome.equals("1")) {
					writeLineCF("X", 542, 629);
				}
	
				// A non-blank 16-character field at 890 prints it and also the 8-character date at
				// 906. That date must then be at least 8 characters long, or substring throws.
				nome = getValore(linea, 890, 16); // dichiarazione già consegnata
				if (!nome.trim().equals("")) {
	
					// dichiarazione già consegnata
					writeLineCF(nome, 135, 589);
	
					// data di presentazione
					aData = getValore(linea, 906, 8);
					writeLineCF(aData.substring(0, 2), 135, 550);
					writeLineCF(aData.substring(2, 4), 165, 550);
					writeLineCF(aData.substring(4, 8), 193, 550);
					
				}
			}
			// Closes the text block opened after document.open. cb is cleared so the next page
			// takes a fresh content byte from the writer.
			cb.endText();
			cb = null;
		} catch (Exception e) {
			// Any failure while building this page shows a dialog and returns normally, so
			// leggiFile still closes the document and goes on to the next record.
			multiLineMsg = new String[] { "Errore Creazione Pdf", e.toString() };
			JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
		}

	}
	/**
	 * Uses 8-point spacing between characters.
	 */
	private void writeLineCF(String aVal, int coord_X, int coord_Y) {
		writeLineCF(aVal, coord_X, coord_Y, 8);
	}

	/**
	 * Draws the trimmed value one character at a time, each centred on coord_X and moved right by
	 * distanza, so every character fills its own box on the form. For example, "AB" at 130 with
	 * spacing 8 places A at 130 and B at 138. A blank value draws nothing.
	 */
	private void writeLineCF(String aVal, int coord_X, int coord_Y, int distanza) {
		char carattere;
		aVal = aVal.trim();

		for (int i = 0; i < aVal.length(); i++) {
			carattere = aVal.charAt(i);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "" + carattere, coord_X, coord_Y, 0);
			coord_X += distanza;
		}
	}

	/**
	 * Same as writeLineCF without trimming, so leading spaces still take up boxes. The padded
	 * amounts need this to stay right-aligned.
	 */
	private void writeLineCF_notrim(String aVal, int coord_X, int coord_Y, int distanza) {
		char carattere;

		for (int i = 0; i < aVal.length(); i++) {
			carattere = aVal.charAt(i);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "" + carattere, coord_X, coord_Y, 0);
			coord_X += distanza;
		}
	}

	/**
	 * The window is created and shown on the Swing event thread, where all its handlers also run.
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new DichiarazioneIntento().setVisible(true);
			}
		});
	}
}
