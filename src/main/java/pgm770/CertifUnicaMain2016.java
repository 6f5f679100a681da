/*
 * Declares an empty public class in the pgm770 package, with no members.
 */
package pgm770;

public class CertifUnicaMain2016
{
  }
