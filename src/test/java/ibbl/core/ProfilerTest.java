/*
 * Checks IBSProfiler's split timing and its file log, and MemDumper's reading of used memory.
 */
package ibbl.core;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Time and memory profiling.
 */
public class ProfilerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void timeDiffMeasuresSplitTimes() throws Exception {
        IBSProfiler.initTime();
        Thread.sleep(200);
        assertTrue(IBSProfiler.getTimeDiff() >= 200);
        // Each getTimeDiff call restarts the interval, so an immediate second call stays well
        // under the 200 ms slept.
        assertTrue(IBSProfiler.getTimeDiff() < 200);
    }

    @Test
    public void linesGoToTheLogFile() throws Exception {
        File file = new File(folder.getRoot(), "profile.log");
        IBSProfiler.startFileLogging(file.getPath(), 25);
        // log returns the used-memory figure that appears after U: in the written line.
        long used = IBSProfiler.log("load", 10);
        IBSProfiler.log("longer than the width", 5);
        IBSProfiler.print("checkpoint");
        IBSProfiler.logTime("done");
        IBSProfiler.endFileLogging();

        String log = new String(Files.readAllBytes(file.toPath()));
        assertTrue(log.contains("------ Starting new log at"));
        // The label load is written padded with spaces, while the longer label below is written
        // without padding.
        assertTrue(log.contains(", load      , T: "));
        assertTrue(log.contains(", U: " + used));
        assertTrue(log.contains(", longer than the width, T: "));
        assertTrue(log.contains("checkpoint"));
        assertTrue(log.contains(" : done"));
    }

    @Test
    public void memoryInUse() {
        long used = MemDumper.dump("now");
        // Used memory is positive and no more than the heap's total size.
        assertTrue(used > 0 && used <= Runtime.getRuntime().totalMemory());
    }
}
