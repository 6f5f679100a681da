/*
 * Rappresentante fiscale di una controparte: identificativo IVA, denominazione o nome e cognome.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * All four elements are optional; the class does not enforce a choice between Denominazione and
 * Nome with Cognome, so both or neither can be set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RappresentanteFiscaleType", propOrder = {
    "idFiscaleIVA",
    "denominazione",
    "nome",
    "cognome"
})
public class RappresentanteFiscaleType {

    // Uses the generic identifier type, so a foreign country code can be stored; it is left out of
    // the output while null.
    @XmlElement(name = "IdFiscaleIVA")
    protected IdFiscaleType idFiscaleIVA;

    // Normalized on unmarshalling, so tabs and line breaks inside a company name become spaces,
    // while surrounding blanks are kept.
    @XmlElement(name = "Denominazione")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String denominazione;

    // Nome and Cognome are written as separate elements, in the order given by propOrder.
    @XmlElement(name = "Nome")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String nome;

    @XmlElement(name = "Cognome")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String cognome;

    // Setters only and no getters: the object is filled for marshalling, and JAXB reads the fields
    // directly.
    public void setIdFiscaleIVA(IdFiscaleType value) {
        this.idFiscaleIVA = value;
    }

    public void setDenominazione(String value) {
        this.denominazione = value;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public void setCognome(String value) {
        this.cognome = value;
    }
}
