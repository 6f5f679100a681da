/*
 * Indirizzo: via, numero civico, CAP, comune, provincia, nazione.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the sequence Indirizzo, NumeroCivico, CAP, Comune, Provincia, Nazione, so
 * marshalled output keeps that order however the fields were filled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndirizzoType", propOrder = {
    "indirizzo",
    "numeroCivico",
    "cap",
    "comune",
    "provincia",
    "nazione"
})
public class IndirizzoType {

    // Indirizzo, Comune and Nazione are marked required; NumeroCivico, CAP and Provincia are
    // optional and omitted from the output while null.
    @XmlElement(name = "Indirizzo", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String indirizzo;

    @XmlElement(name = "NumeroCivico")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String numeroCivico;

    // The Java field is cap, the XML element is CAP, and the setter is setCAP; renaming any of
    // them changes a different layer.
    @XmlElement(name = "CAP")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String cap;

    @XmlElement(name = "Comune", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String comune;

    @XmlElement(name = "Provincia")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String provincia;

    // The country is a plain normalized string, so no list of allowed codes is checked during
    // binding.
    @XmlElement(name = "Nazione", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String nazione;

    // These setters store values untouched and have no matching getters; JAXB reads the fields
    // directly, and normalization applies only when unmarshalling.
    public void setIndirizzo(String value) {
        this.indirizzo = value;
    }

    public void setNumeroCivico(String value) {
        this.numeroCivico = value;
    }

    public void setCAP(String value) {
        this.cap = value;
    }

    public void setComune(String value) {
        this.comune = value;
    }

    public void setProvincia(String value) {
        this.provincia = value;
    }

    public void setNazione(String value) {
        this.nazione = value;
    }
}
