package it.gov.telrelio.specifichetecniche.sco.ivp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo relativo alla fornitura
 * 
 * <p>Java class anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Intestazione" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Intestazione_IVP_Type"/>
 *         &lt;element name="Comunicazione" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Comunicazione_IVP_Type"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "intestazione", "comunicazione" })
@XmlRootElement(name = "Fornitura")
public class Fornitura {

    @XmlElement(name = "Intestazione", required = true)
    protected IntestazioneIVPType intestazione;
    @XmlElement(name = "Comunicazione", required = true)
    protected ComunicazioneIVPType comunicazione;

    /**
     * Gets the value of the intestazione property.
     * 
     * @return
     *     possible object is
     *     {@link IntestazioneIVPType }
     *     
     */
    public IntestazioneIVPType getIntestazione() {
        return intestazione;
    }

    /**
     * Sets the value of the intestazione property.
     * 
     * @param value
     *     allowed object is
     *     {@link IntestazioneIVPType }
     *     
     */
    public void setIntestazione(IntestazioneIVPType value) {
        this.intestazione = value;
    }

    /**
     * Gets the value of the comunicazione property.
     * 
     * @return
     *     possible object is
     *     {@link ComunicazioneIVPType }
     *     
     */
    public ComunicazioneIVPType getComunicazione() {
        return comunicazione;
    }

    /**
     * Sets the value of the comunicazione property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComunicazioneIVPType }
     *     
     */
    public void setComunicazione(ComunicazioneIVPType value) {
        this.comunicazione = value;
    }

}
