/*
 * Testata del file: progressivo di invio e, se presente, il dichiarante.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Both children are optional. Fields left null are not written, so an empty header produces an
 * empty DatiFatturaHeader element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatiFatturaHeaderType", propOrder = {
    "progressivoInvio",
    "dichiarante"
})
public class DatiFatturaHeaderType {

    @XmlElement(name = "ProgressivoInvio")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String progressivoInvio;

    // Present only when someone sends on the subject's behalf; left null, it is omitted.
    @XmlElement(name = "Dichiarante")
    protected DichiaranteType dichiarante;

    public void setProgressivoInvio(String value) {
        this.progressivoInvio = value;
    }

    public void setDichiarante(DichiaranteType value) {
        this.dichiarante = value;
    }
}
