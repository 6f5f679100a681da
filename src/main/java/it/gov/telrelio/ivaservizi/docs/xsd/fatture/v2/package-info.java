/**
 * Puts these types in the fatture v2.0 namespace; elementFormDefault is unset, so local elements
 * stay unqualified.
 */
@XmlSchema(namespace = "http://ivaservizi.telrelio.gov.it/docs/xsd/fatture/v2.0")
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlSchema;
