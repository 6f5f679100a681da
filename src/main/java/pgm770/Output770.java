/*
 * Writes fixed-length records, one byte per char, keeping only the low 8 bits of each. set pads
 * the text with spaces to 1897 characters, then adds A and CR LF, so a shorter text gives a
 * 1900-byte record; a longer text is written whole. If the file cannot be opened, aperto returns
 * false and writes do nothing; write and close errors are ignored.
 */
package pgm770;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Output770
{
	private FileOutputStream out;	
	public Output770(String fileName) 
	{
		try
		{
			out = new FileOutputStream(fileName);
		}
		catch (FileNotFoundException fnfe)
		{
		}
	}
	public void set(String text)
	{
		StringBuffer sb = new StringBuffer(text);
		for (int i=0;i < sb.length();i++) scrivi(sb.charAt(i));
		for (int col=sb.length();col <= 1896;col++) scrivi(' ');
		scrivi('A');
		scrivi('\r');
		scrivi('\n');
	}
	private void scrivi(char ch)
	{
		if (out != null)
		{
			try
			{
				byte c = (byte)ch;                         
				out.write(c);
			}
			catch (IOException ioe) 
			{
			}
		}
	}

	public boolean aperto()
	{
		return out != null;
	}

	public void chiudi() 
	{ 
		if (out != null) 
		{
			try
			{
			  out.close();
			}
			catch (IOException ioe) {}
		}
	}
}
