// Stand-in for the maker's exception library.
package com.valtarex.lib.exceptions;

public class ExceptionRequestFailed extends Exception
{
    public ExceptionRequestFailed()
    {
    }

    public ExceptionRequestFailed(Throwable cause)
    {
        super(cause);
    }
}
