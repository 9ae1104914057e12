// Stand-in for the maker's exception library.
package com.valtarex.lib.exceptions;

public class ExceptionNoValue extends Exception
{
}
