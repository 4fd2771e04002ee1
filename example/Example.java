/*
 * Takes the device at the folder args[0] through setup, admin login, initialization and time
 * setting, which the tests show must come before transactions. It then runs one transaction, lists
 * the log and saves a full tar export as export.tar in that same folder.
 */
import com.dravozo.wormapi.*;
import java.io.ByteArrayOutputStream;
import java.nio.file.*;

public class Example {
  public static void main(String[] args) throws Exception {
    try (WormStore store = new WormStore(args[0])) {
      byte[] seed = "example seed".getBytes();
      WormInitialCredentials initial = store.user_deriveInitialCredentials(seed);
      store.tse_setup(seed, initial.adminPuk(), initial.adminPin(), initial.timeAdminPin(), "till");
      store.user_login(WormUserId.WORM_USER_ADMIN, initial.adminPin());
      store.tse_initialize();
      // Device time is in whole seconds, hence the division of milliseconds.
      store.tse_updateTime(System.currentTimeMillis() / 1000);
      long number = store.transaction_start("till", "open".getBytes(), "receipt").transactionNumber();
      store.transaction_update("till", number, "1 coffee".getBytes(), "receipt");
      WormTransactionResponse done = store.transaction_finish("till", number, "total 2.50".getBytes(), "receipt");
      System.out.println("transaction " + number + ": counter " + done.signatureCounter() + ", time " + done.logTime());
      // next() advances this same cursor in place, and isValid() turns false once it passes the
      // last entry.
      for (WormEntry entry = store.firstEntry(); entry.isValid(); entry.next())
        System.out.println("entry " + entry.id() + ": " + entry.type());
      ByteArrayOutputStream tar = new ByteArrayOutputStream();
      store.export_tar(10_000, new WormExportTarCallback() {
        @Override
        public int onNewData(byte[] data) {
          tar.writeBytes(data);
          return 0;
        }
      });
      // Files.write returns the path it wrote, so that path is what gets printed.
      System.out.println("wrote " + Files.write(Path.of(args[0], "export.tar"), tar.toByteArray()));
    }
  }
}
