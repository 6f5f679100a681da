/*
 * Reads a file one line at a time, turning each raw byte into one char. get stops at a line feed,
 * end of file or a 0x1A byte, drops carriage returns, and returns at most 2000 characters, so a
 * longer line continues on the next call. Failures never throw: filenontrovato reports a failed
 * open, and an empty string comes back both for a blank line and at end of file.
 */
package pgm770;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Input770
{
	private FileInputStream in;	
	public boolean filenontrovato;

	public Input770(String fileName) 
	{
		try
		{
			in = new FileInputStream(fileName);
		}
		catch (FileNotFoundException fnfe)
		{
			filenontrovato = true;
		}
	}

	public String get()
	{
		StringBuffer stringbuffer = new StringBuffer();
		for (int count=1;count <= 2000;count++) 
		{
			int c = leggi();
			if ( c == 0x0A)                return stringbuffer.toString();
			if ( c == -1)                  return stringbuffer.toString();
			if ( c == 0x1A)                return stringbuffer.toString();  // ctrl+z
			if ( c != 0x0D) stringbuffer.append((char)c);                    // CR
		}
		return stringbuffer.toString();
	}

	private int leggi()
	{
		int value;
		if (in == null)
		{
			value = -1;
		}
		else
		{
			try
			{
				value = in.read();
			}
			catch (IOException ioe)
			{
				value = -1;
			}
		}
		return value;
	}

	public void chiudi() 
	{ 
		if (in != null) 
		{
			try
			{
			  in.close();
			}
			catch (IOException ioe) { }
		}
	}
}
