/*
 * Runs the program under Robolectric and drives it with commands typed on standard input. main
 * runs the single test method through JUnitCore, prints the trace of each failure, and exits with
 * 0 on success or 1 otherwise. run starts a Host and reads lines until end of input or quit. It
 * dispatches the first word of each line to a Host method, turning numeric arguments into floats
 * with f. If the host raises ExitCalled, the session ends with a message.
 */
package nl.selriro.mortalskies2;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the activity under Robolectric and plays the commands typed on standard input
 * (see README). Not named like a test, so the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	public static void main(String[] args)
	{
		// Going through JUnitCore lets the RunWith runner set up the Android environment before
		// run executes.
		Result result = new JUnitCore().run(Start.class);
		for (Failure f : result.getFailures())
		{
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception
	{
		Host host = new Host().start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println("started; commands: tap X Y, drag X1 Y1 X2 Y2, tilt X Y Z, wait S, back, dialog yes|no, "
				+ "pause, resume, restart, show, state, quit");
		String line;
		// readLine gives null at end of input, which ends the session the same way quit does.
		while ((line = in.readLine()) != null)
		{
			// Trimming and splitting on whitespace runs turns "  tap 10   20" into tap, 10, 20,
			// and turns a blank line into one empty word, which the empty case skips.
			String[] w = line.trim().split("\\s+");
			// Only ExitCalled is caught, so a missing argument or a non-number throws out of run
			// and makes the test fail.
			try
			{
				switch (w[0])
				{
				case "tap": host.tap(f(w[1]), f(w[2])); break;
				case "drag": host.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
				case "tilt": host.tilt(f(w[1]), f(w[2]), f(w[3])); break;
				case "wait": host.waitSeconds(f(w[1])); break;
				case "back": host.back(); break;
				// Any word other than yes, including no, answers no.
				case "dialog": host.dialog(w[1].equals("yes")); break;
				case "pause": host.pause(); break;
				case "resume": host.resume(); break;
				case "restart": host.restart(); break;
				case "show": System.out.print(host.show()); break;
				case "state": System.out.print(host.state()); break;
				// Returning normally lets the test pass, so main exits with 0.
				case "quit": return;
				case "": break;
				default: System.out.println("unknown command: " + line);
				}
			}
			catch (Host.ExitCalled e)
			{
				System.out.println("the program ended (" + e.getMessage() + ")");
				return;
			}
			System.out.println("> " + line + " done");
		}
	}

	private static float f(String s)
	{
		return Float.parseFloat(s);
	}
}
