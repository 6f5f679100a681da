package it.gov.telrelio.specifichetecniche.sco.ivp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the it.gov.telrelio.specifichetecniche.sco.ivp package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Intestazione_QNAME = new QName("urn:www.telrelio.gov.it:specificheTecniche:sco:ivp", "Intestazione");
    private final static QName _Comunicazione_QNAME = new QName("urn:www.telrelio.gov.it:specificheTecniche:sco:ivp", "Comunicazione");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: it.gov.telrelio.specifichetecniche.sco.ivp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DatiContabiliIVPType }
     * 
     */
    public DatiContabiliIVPType createDatiContabiliIVPType() {
        return new DatiContabiliIVPType();
    }

    /**
     * Create an instance of {@link ComunicazioneIVPType }
     * 
     */
    public ComunicazioneIVPType createComunicazioneIVPType() {
        return new ComunicazioneIVPType();
    }

    /**
     * Create an instance of {@link Fornitura }
     * 
     */
    public Fornitura createFornitura() {
        return new Fornitura();
    }

    /**
     * Create an instance of {@link IntestazioneIVPType }
     * 
     */
    public IntestazioneIVPType createIntestazioneIVPType() {
        return new IntestazioneIVPType();
    }

    /**
     * Create an instance of {@link FrontespizioIVPType }
     * 
     */
    public FrontespizioIVPType createFrontespizioIVPType() {
        return new FrontespizioIVPType();
    }

    /**
     * Create an instance of {@link DatiContabiliIVPType.Modulo }
     * 
     */
    public DatiContabiliIVPType.Modulo createDatiContabiliIVPTypeModulo() {
        return new DatiContabiliIVPType.Modulo();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Object }{@code >}.
     * 
     */
    @XmlElementDecl(namespace = "urn:www.telrelio.gov.it:specificheTecniche:sco:ivp", name = "Intestazione")
    public JAXBElement<Object> createIntestazione(Object value) {
        return new JAXBElement<Object>(_Intestazione_QNAME, Object.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ComunicazioneIVPType }{@code >}.
     * 
     */
    @XmlElementDecl(namespace = "urn:www.telrelio.gov.it:specificheTecniche:sco:ivp", name = "Comunicazione")
    public JAXBElement<ComunicazioneIVPType> createComunicazione(ComunicazioneIVPType value) {
        return new JAXBElement<ComunicazioneIVPType>(_Comunicazione_QNAME, ComunicazioneIVPType.class, null, value);
    }

}
