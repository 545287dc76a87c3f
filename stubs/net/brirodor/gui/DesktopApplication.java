// Stands in for the missing framework class and for the host program that loads the plug-in.
package net.brirodor.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;

import net.brirodor.afw.Application;
import net.brirodor.gui.widget.FileHandlerBase;

public class DesktopApplication extends Application {
	private static final DesktopApplication INSTANCE = new DesktopApplication();
	private final JLabel mStatusBar = new JLabel(" ");

	public static DesktopApplication getDesktopInstance() {
		return INSTANCE;
	}

	public void displayHelpTextInStatusbarForActionItemsOf(Container c) {
		for (Component item : c.getComponents()) {
			if (item instanceof AbstractButton button && button.getAction() != null) {
				item.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseEntered(MouseEvent e) {
						mStatusBar.setText((String) button.getAction().getValue(Action.SHORT_DESCRIPTION));
					}

					@Override
					public void mouseExited(MouseEvent e) {
						mStatusBar.setText(" ");
					}
				});
			}
		}
	}

	// the host program: args are a file handler's class name and the file to open in it
	public static void main(String[] args) throws Exception {
		FileHandlerBase handler = (FileHandlerBase) Class.forName(args[0]).getConstructor().newInstance();
		JFrame frame = new JFrame(args[1]);
		frame.add(handler.getComponent());
		frame.add(INSTANCE.mStatusBar, BorderLayout.SOUTH);
		handler.setFile(new File(args[1]));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				handler.saveSettings();
				handler.close();
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
