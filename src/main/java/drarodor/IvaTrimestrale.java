/*
 * Swing form that gathers what is needed to produce the quarterly VAT XML file: an input file
 * path, an output file path and 24 header fields. Choosing or confirming the input path reads the
 * file's first line, splits it with IvaTrimestraleBUS.campi, and fills the first 19 fields in
 * token order; the last five fields are typed by hand. "Crea File" first runs ctl() to check both
 * paths, then passes every field's text to a new IvaTrimestraleBUS.creaFile. That call's boolean
 * result chooses an information or error dialog showing bus.getMsg(). The testata array is shared
 * by the layout code and the loader, so its order is the token order.
 */
package drarodor;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/*

    Creazione del file XML della Comunicazione Liquidazioni Periodiche IVA (IvaTrimestraleBUS)

 */

public class IvaTrimestrale extends JFrame {
	/**
	 * Scratch message for the error dialogs. Each error path overwrites it and then passes it to
	 * JOptionPane, which shows an Object[] message as one line per element (heading first, then
	 * detail).
	 */
	String[] multiLineMsg;
	// Campi di testata, nell'ordine dei token 0-18 della prima riga del file di input
	JTextField[] testata;

	/**
	 * Creates new form IvaTrimestrale
	 */
	public IvaTrimestrale() {
		// Every field is created in initComponents, so no listener or helper can run before this
		// call returns.
		initComponents();
	}

	/**
	 * Creates all components before the listeners and the layout reference them, and builds
	 * testata, which caricaIntestazione later depends on.
	 */
	private void initComponents() {

		fPercorsoInput = new JTextField();
		btApriFinestraIn = new JButton();
		fPercorsoOutput = new JTextField();
		btApriFinestraOut = new JButton();
		btCreaFile = new JButton();
		btChiudi = new JButton();

		// Campi di testata nell'ordine dei token 0-18 della prima riga del file di input
		fTICFOR = new JTextField();
		fTICFSD = new JTextField();
		fTICCSD = new JTextField();
		fTIANNO = new JTextField();
		fTIMULT = new JTextField();
		fTICFIS = new JTextField();
		fTICPIV = new JTextField();
		fTICPIC = new JTextField();
		fTIFLIG = new JTextField();
		fTIFFIR = new JTextField();
		fTICFID = new JTextField();
		fTICCAD = new JTextField();
		fTICFDS = new JTextField();
		fTICFIN = new JTextField();
		fTIFIMP = new JTextField();
		fTIUIMP = new JTextField();
		fTIFFIN = new JTextField();
		fTIFCON = new JTextField();
		fTICFPS = new JTextField();
		fNumInterno = new JTextField();
		// The three extraordinary-operation fields start as "0" rather than empty. They are
		// outside testata, so loading a file never overwrites them.
		fOperStraord1 = new JTextField("0");
		fOperStraord2 = new JTextField("0");
		fOperStraord3 = new JTextField("0");
		fMetodo = new JTextField();

		// Closing the window only hides it, which is the same effect as the Chiudi button.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setTitle("Drarodor Iva Trimestrale - 2018 v. 1.2");

		fPercorsoInput.setBackground(new Color(255, 255, 204));
		// A JTextField fires its ActionListener when Enter is pressed, so pressing Enter after
		// typing a path reloads the header from that file.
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
		fPercorsoOutput.setBackground(new Color(255, 255, 204));
		fPercorsoOutput.setToolTipText("Percorso e nome del file XML da creare");
		btApriFinestraOut.setText("...");
		btApriFinestraOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btApriFinestraOutActionPerformed(evt);
			}
		});
		btCreaFile.setText("Crea File");
		btCreaFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btCreaFileActionPerformed(evt);
			}
		});
		btChiudi.setText("Chiudi");
		btChiudi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btChiudiActionPerformed(evt);
			}
		});

		// One label per entry of campi, in the same order: 19 header labels, then the 5 manual
		// ones, 24 in all. The layout loop indexes this array with campi's index, so adding a
		// field without a label throws ArrayIndexOutOfBoundsException.
		String[] etichette = { "Codice Fornitura", "C.F. Dichiarante (Intestazione)", "Codice Carica (Intestazione)",
				"Anno d'Imposta", "Ultimo Mese", "Codice Fiscale", "Partita IVA", "P.IVA Controllante",
				"Liquidazione del Gruppo (0/1)", "Firma Dichiarazione (0/1)", "C.F. Dichiarante", "Codice Carica Dichiarante",
				"C.F. Societa' Dichiarante", "C.F. Intermediario", "Impegno Presentazione", "Data Impegno",
				"Firma Intermediario (0/1)", "Flag Conferma (0/1)", "Identificativo Prod. Software", "Numero Interno",
				"Operazioni Straordinarie Modulo 1", "Operazioni Straordinarie Modulo 2", "Operazioni Straordinarie Modulo 3",
				"Metodo Acconto" };
		// The position in this array is the token index read from the file's first line. Swapping
		// two entries swaps which values land in those fields.
		testata = new JTextField[] { fTICFOR, fTICFSD, fTICCSD, fTIANNO, fTIMULT, fTICFIS, fTICPIV, fTICPIC, fTIFLIG, fTIFFIR,
				fTICFID, fTICCAD, fTICFDS, fTICFIN, fTIFIMP, fTIUIMP, fTIFFIN, fTIFCON, fTICFPS };
		// campi is testata followed by the five manual fields. The literal 5 must equal the length
		// of the inline array copied in the next statement.
		JTextField[] campi = new JTextField[testata.length + 5];
		System.arraycopy(testata, 0, campi, 0, testata.length);
		System.arraycopy(new JTextField[] { fNumInterno, fOperStraord1, fOperStraord2, fOperStraord3, fMetodo }, 0, campi, testata.length, 5);

		JLabel jLabelInput = new JLabel("Percorso File Input");
		JLabel jLabelOutput = new JLabel("Percorso File XML di Output");

		// The horizontal layout has three columns: labels, fields (with the Crea/Chiudi row under
		// them), and the two "..." buttons. The vertical layout is one baseline-aligned row per
		// label/field pair.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);

		// These three groups are filled by the loop below, so they must exist before it; they are
		// attached to the layout only afterwards.
		GroupLayout.ParallelGroup etichetteH = layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabelInput).addComponent(jLabelOutput);
		GroupLayout.ParallelGroup campiH = layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(fPercorsoInput, GroupLayout.PREFERRED_SIZE, 400, Short.MAX_VALUE)
				.addComponent(fPercorsoOutput, GroupLayout.PREFERRED_SIZE, 400, Short.MAX_VALUE);
		GroupLayout.SequentialGroup righeV = layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelInput).addComponent(fPercorsoInput).addComponent(btApriFinestraIn))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelOutput).addComponent(fPercorsoOutput).addComponent(btApriFinestraOut));
		// Each field is added to both a horizontal and a vertical group, as GroupLayout requires.
		// The field gets a fixed width of 200, and the label and field share one baseline row.
		for (int i = 0; i < campi.length; i++) {
			JLabel etichetta = new JLabel(etichette[i]);
			etichetteH.addComponent(etichetta);
			campiH.addComponent(campi[i], GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE);
			righeV.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(etichetta).addComponent(campi[i]));
		}
		// The button row goes last vertically. Horizontally it sits inside the field column, so
		// the buttons line up under the fields.
		righeV.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btCreaFile).addComponent(btChiudi));

		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addGroup(etichetteH)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(campiH)
						.addGroup(layout.createSequentialGroup().addComponent(btCreaFile).addComponent(btChiudi)))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(btApriFinestraIn).addComponent(btApriFinestraOut)));
		layout.setVerticalGroup(righeV);

		// Sizes the frame to the preferred sizes computed by the layout.
		pack();
	}

	private void fPercorsoInputActionPerformed(ActionEvent evt) {
		caricaIntestazione();
	}

	/**
	 * A FileDialog is modal, so setVisible(true) blocks until the user closes it. getFile() is
	 * null on cancel, in which case the path and fields stay untouched. Otherwise the directory
	 * and file name are joined and the header is loaded.
	 */
	private void btApriFinestraInActionPerformed(ActionEvent evt) {
		FileDialog fd = new FileDialog(this, "Ricerca File Input", FileDialog.LOAD);
		fd.setLocation(50, 50);
		fd.setVisible(true);
		if (fd.getFile() != null) {
			fPercorsoInput.setText(fd.getDirectory() + fd.getFile());
			caricaIntestazione();
		}
	}

	/**
	 * Same dialog flow in SAVE mode. It only fills the output path and reads nothing.
	 */
	private void btApriFinestraOutActionPerformed(ActionEvent evt) {
		FileDialog fd = new FileDialog(this, "Ricerca File Output", FileDialog.SAVE);
		fd.setLocation(50, 50);
		fd.setVisible(true);
		if (fd.getFile() != null) {
			fPercorsoOutput.setText(fd.getDirectory() + fd.getFile());
		}
	}

	/**
	 * Nothing is written unless ctl() passes. A fresh IvaTrimestraleBUS is built per click. The
	 * two paths and the three extraordinary-operation values are trimmed; the other fields are
	 * passed exactly as typed.
	 */
	private void btCreaFileActionPerformed(ActionEvent evt) {
		if (ctl()) {
			IvaTrimestraleBUS bus = new IvaTrimestraleBUS();
			boolean vRc = bus.creaFile(fPercorsoInput.getText().trim(), fPercorsoOutput.getText().trim(), fTICFOR.getText(),
					fTICFSD.getText(), fTICCSD.getText(), fTIANNO.getText(), fTIMULT.getText(), fTICFIS.getText(), fTICPIV.getText(),
					fTICPIC.getText(), fTIFLIG.getText(), fTIFFIR.getText(), fTICFID.getText(), fTICCAD.getText(), fTICFDS.getText(),
					fTICFIN.getText(), fTIFIMP.getText(), fTIUIMP.getText(), fTIFFIN.getText(), fTIFCON.getText(), fTICFPS.getText(),
					fNumInterno.getText(), fOperStraord1.getText().trim(), fOperStraord2.getText().trim(),
					fOperStraord3.getText().trim(), fMetodo.getText());
			// creaFile's return value chooses the dialog icon: true gives INFORMATION_MESSAGE,
			// false gives ERROR_MESSAGE. In both cases the text comes from getMsg().
			JOptionPane.showMessageDialog(this, bus.getMsg(), getTitle(),
					vRc ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
		}
	}

	private void btChiudiActionPerformed(ActionEvent evt) {
		// Hides the frame without disposing it, so the field contents are still there if it is
		// shown again.
		setVisible(false);
	}

	/**
	 * Checks only two things, in order. First, the trimmed input path must name an existing
	 * regular file; isFile() is false for directories and missing paths. Second, the output path
	 * must not be blank. On the first failure it moves focus to the offending field, shows the
	 * message, and returns false.
	 */
	private boolean ctl() {
		File fileInit = new File(fPercorsoInput.getText().trim());
		if (!fileInit.isFile()) {
			multiLineMsg = new String[] { "Attenzione", "Il File di Input è inesistente!" };
			fPercorsoInput.requestFocus();
			JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (fPercorsoOutput.getText().trim().equals("")) {
			multiLineMsg = new String[] { "Attenzione", "Inserire il Percorso del File di Output!" };
			fPercorsoOutput.requestFocus();
			JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	// Riempie i campi di testata con i token 0-18 della prima riga del file di input
	private void caricaIntestazione() {
		// Only the first line is read, and the reader is closed right after. An empty file makes
		// readLine return null, and the fields keep their previous values. Any exception,
		// including one from opening the file or from campi, is shown using its toString().
		try {
			BufferedReader text = new BufferedReader(new FileReader(fPercorsoInput.getText().trim()));
			String linea = text.readLine();
			text.close();
			if (linea == null) {
				return;
			}
			// The tokenizer comes from IvaTrimestraleBUS.campi, so how the line is split is
			// decided there, not here.
			StringTokenizer aStringTokenizer = IvaTrimestraleBUS.campi(linea);
			// Stops at whichever runs out first, the 19 fields or the tokens. For example, a line
			// with 12 tokens sets fields 0-11 and leaves fields 12-18 with whatever they held
			// before; tokens beyond the 19th are ignored.
			for (int c = 0; c < testata.length && aStringTokenizer.hasMoreTokens(); c++) {
				testata[c].setText(aStringTokenizer.nextToken().trim());
			}
		} catch (Exception e) {
			multiLineMsg = new String[] { "Errore Lettura File", e.toString() };
			JOptionPane.showMessageDialog(this, multiLineMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void main(String args[]) {
		// The frame is built and shown on the event dispatch thread, where Swing components must
		// be created.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new IvaTrimestrale().setVisible(true);
			}
		});
	}

	// Variabili principali
	private JButton btApriFinestraIn;
	private JButton btApriFinestraOut;
	private JButton btChiudi;
	private JButton btCreaFile;
	private JTextField fPercorsoInput;
	private JTextField fPercorsoOutput;
	/**
	 * The fTI fields are, in testata order, the targets of tokens 0-18 of the input file's first
	 * line.
	 */
	private JTextField fTICFOR;
	private JTextField fTICFSD;
	private JTextField fTICCSD;
	private JTextField fTIANNO;
	private JTextField fTIMULT;
	private JTextField fTICFIS;
	private JTextField fTICPIV;
	private JTextField fTICPIC;
	private JTextField fTIFLIG;
	private JTextField fTIFFIR;
	private JTextField fTICFID;
	private JTextField fTICCAD;
	private JTextField fTICFDS;
	private JTextField fTICFIN;
	private JTextField fTIFIMP;
	private JTextField fTIUIMP;
	private JTextField fTIFFIN;
	private JTextField fTIFCON;
	private JTextField fTICFPS;
	/**
	 * These five fields are never filled from the file; they go to creaFile only as typed.
	 */
	private JTextField fNumInterno;
	private JTextField fOperStraord1;
	private JTextField fOperStraord2;
	private JTextField fOperStraord3;
	private JTextField fMetodo;
	// Fine Variabili principali
}
