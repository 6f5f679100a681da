/*
 * Anagrafica di una controparte: denominazione o nome e cognome, sede, stabile organizzazione, rappresentante fiscale.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Same element order as the Italian variant, but the representative is a
 * RappresentanteFiscaleType. The class has setters only.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AltriDatiIdentificativiType", propOrder = {
    "denominazione",
    "nome",
    "cognome",
    "sede",
    "stabileOrganizzazione",
    "rappresentanteFiscale"
})
public class AltriDatiIdentificativiType {

    // Name fields are normalized on unmarshalling (tabs and line breaks become spaces), and null
    // ones are not written.
    @XmlElement(name = "Denominazione")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String denominazione;

    @XmlElement(name = "Nome")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String nome;

    @XmlElement(name = "Cognome")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String cognome;

    // Marked required in the schema, but nothing here rejects a null sede.
    @XmlElement(name = "Sede", required = true)
    protected IndirizzoType sede;

    @XmlElement(name = "StabileOrganizzazione")
    protected IndirizzoType stabileOrganizzazione;

    @XmlElement(name = "RappresentanteFiscale")
    protected RappresentanteFiscaleType rappresentanteFiscale;

    public void setDenominazione(String value) {
        this.denominazione = value;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public void setCognome(String value) {
        this.cognome = value;
    }

    public void setSede(IndirizzoType value) {
        this.sede = value;
    }

    public void setStabileOrganizzazione(IndirizzoType value) {
        this.stabileOrganizzazione = value;
    }

    public void setRappresentanteFiscale(RappresentanteFiscaleType value) {
        this.rappresentanteFiscale = value;
    }
}
