package it.gov.telrelio.specifichetecniche.sco.ivp;

import it.gov.telrelio.specifichetecniche.common.DocumentoType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo relativo al documento 
 * 
 * <p>Java class for Comunicazione_IVP_Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Comunicazione_IVP_Type">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:www.telrelio.gov.it:specificheTecniche:common}Documento_Type">
 *       &lt;sequence>
 *         &lt;element name="Frontespizio" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Frontespizio_IVP_Type"/>
 *         &lt;element name="DatiContabili" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}DatiContabili_IVP_Type"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Comunicazione_IVP_Type", propOrder = { "frontespizio", "datiContabili" })
public class ComunicazioneIVPType
    extends DocumentoType
{

    @XmlElement(name = "Frontespizio", required = true)
    protected FrontespizioIVPType frontespizio;
    @XmlElement(name = "DatiContabili", required = true)
    protected DatiContabiliIVPType datiContabili;

    /**
     * Gets the value of the frontespizio property.
     * 
     * @return
     *     possible object is
     *     {@link FrontespizioIVPType }
     *     
     */
    public FrontespizioIVPType getFrontespizio() {
        return frontespizio;
    }

    /**
     * Sets the value of the frontespizio property.
     * 
     * @param value
     *     allowed object is
     *     {@link FrontespizioIVPType }
     *     
     */
    public void setFrontespizio(FrontespizioIVPType value) {
        this.frontespizio = value;
    }

    /**
     * Gets the value of the datiContabili property.
     * 
     * @return
     *     possible object is
     *     {@link DatiContabiliIVPType }
     *     
     */
    public DatiContabiliIVPType getDatiContabili() {
        return datiContabili;
    }

    /**
     * Sets the value of the datiContabili property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatiContabiliIVPType }
     *     
     */
    public void setDatiContabili(DatiContabiliIVPType value) {
        this.datiContabili = value;
    }

}
