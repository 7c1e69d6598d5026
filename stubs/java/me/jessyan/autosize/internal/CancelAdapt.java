// Stand-in for the screen-adaptation library's marker: an activity with it keeps the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
