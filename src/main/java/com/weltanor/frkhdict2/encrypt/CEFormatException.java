/*
 * Checked IOException subtype that only carries a message.
 */
package com.weltanor.frkhdict2.encrypt;

import java.io.IOException;

public class CEFormatException extends IOException
{
    public CEFormatException(String s)
    {
        super(s);
    }

}
