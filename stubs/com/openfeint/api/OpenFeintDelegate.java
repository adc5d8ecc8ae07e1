// Stand-in for the OpenFeint social gaming SDK: the user-event callbacks (none are used).
package com.openfeint.api;

public abstract class OpenFeintDelegate
{
}
