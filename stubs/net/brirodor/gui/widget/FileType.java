// Stands in for the missing framework class.
package net.brirodor.gui.widget;

public class FileType {
}
