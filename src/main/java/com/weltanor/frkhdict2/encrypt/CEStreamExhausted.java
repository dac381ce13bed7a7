/*
 * Checked IOException subtype without a message, told apart only by its type.
 */
package com.weltanor.frkhdict2.encrypt;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
    public CEStreamExhausted()
    {
    }

}
