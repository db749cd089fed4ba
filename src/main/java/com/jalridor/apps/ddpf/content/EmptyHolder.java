/*
 * Empty class: no fields or methods, so it carries no state.
 */
package com.jalridor.apps.ddpf.content;

class EmptyHolder
{
}
