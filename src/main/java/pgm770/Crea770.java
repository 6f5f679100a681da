/*
 * Formats four lines taken from an Input770 with one Form770, passes each result to an Output770,
 * then closes both in that order.
 */
package pgm770;

public class Crea770
{
 public static void main(String[] args)
 {
   new Crea770();
   Form770 fr = new Form770();
   Input770 in = new Input770("D:\\pgmx7702008\\M7702008");
   Output770 o = new Output770("D:\\PGMX7702008\\MOD770");
   o.set(fr.formatta(in.get()));
   o.set(fr.formatta(in.get()));
   o.set(fr.formatta(in.get()));
   o.set(fr.formatta(in.get()));
   in.chiudi();
   o.chiudi();
 }
}
