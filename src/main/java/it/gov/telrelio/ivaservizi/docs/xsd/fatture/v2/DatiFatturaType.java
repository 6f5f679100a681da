/*
 * Contenuto di un file Dati Fattura: testata, poi i dati delle fatture emesse (DTE), ricevute (DTR) o l'annullamento (ANN); la versione e' un attributo.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * DTE, DTR and ANN are independent optional fields. The class itself does not stop more than one
 * of them from being set, and each is written in propOrder position after the header.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatiFatturaType", propOrder = {
    "datiFatturaHeader",
    "dte",
    "dtr",
    "ann"
})
public class DatiFatturaType {

    @XmlElement(name = "DatiFatturaHeader")
    protected DatiFatturaHeaderType datiFatturaHeader;

    @XmlElement(name = "DTE")
    protected DTEType dte;

    @XmlElement(name = "DTR")
    protected DTRType dtr;

    @XmlElement(name = "ANN")
    protected ANNType ann;

    // versione is written as an attribute of the enclosing element. It is required in the schema,
    // but a null value is simply not written.
    @XmlAttribute(name = "versione", required = true)
    protected VersioneType versione;

    public void setDatiFatturaHeader(DatiFatturaHeaderType value) {
        this.datiFatturaHeader = value;
    }

    public void setDTE(DTEType value) {
        this.dte = value;
    }

    public void setDTR(DTRType value) {
        this.dtr = value;
    }

    public void setANN(ANNType value) {
        this.ann = value;
    }

    public void setVersione(VersioneType value) {
        this.versione = value;
    }
}
