/*
 * Checks FolhaDatabase against two cases: upgrading a database left at schema version 1, and two
 * threads opening it for the first time at once. The upgrade test writes the version-1 file by
 * hand with SQLiteDatabase at the path the provider opens, then reads it back through the DAO's
 * LiveData and checks the row kept its values and gained the new column. The concurrency test
 * resets the shared instance each round and races two getDatabase calls.
 */
package com.telbetia.indi.folhadepagamento.room;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import payslip.Payslip;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FolhaDatabaseMigrationTest {

    @Before
    public void resetDatabase() {
        FolhaDatabase.setInstance(null);
    }

    @Test
    public void version1DatabaseUpgradesKeepingItsPayslips() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("contracheque_database");
        // A fresh Robolectric app may have no databases folder yet, and openOrCreateDatabase needs
        // it to exist.
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-1 table has no calculoProporcional column; the assertions below show the
        // upgraded row carries it as an empty string.
        v1.execSQL("CREATE TABLE IF NOT EXISTS `contracheque` (`_id` INTEGER, `description` TEXT NOT NULL, `salarioBruto` TEXT NOT NULL, `valorPericulosidade` TEXT NOT NULL, `valorInsalubridade` TEXT NOT NULL, `valorAicionalNoturno` TEXT NOT NULL, `valorHoraExtra1` TEXT NOT NULL, `valorHoraExtra2` TEXT NOT NULL, `valorHoraExtra3` TEXT NOT NULL, `valorHoraExtra4` TEXT NOT NULL, `valorHoraExtra5` TEXT NOT NULL, `valorDRS` TEXT NOT NULL, `valorSalarioFamilia` TEXT NOT NULL, `valorOutrosAdicionais` TEXT NOT NULL, `totalDeDescontos` TEXT NOT NULL, `descontoINSS` TEXT NOT NULL, `descontoIR` TEXT NOT NULL, `descontoFaltas` TEXT NOT NULL, `descontoAdiantamento` TEXT NOT NULL, `descontoValeTransporte` TEXT NOT NULL, `descontoTicket` TEXT NOT NULL, `descontoPlanoDeSaude` TEXT NOT NULL, `descontoOutrosDescontos` TEXT NOT NULL, `salarioLiquido` TEXT NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        v1.execSQL("CREATE TABLE IF NOT EXISTS `registroDeHoras` (`_id` INTEGER, `dia` INTEGER NOT NULL, `mes` INTEGER NOT NULL, `ano` INTEGER NOT NULL, `horas` INTEGER NOT NULL, `minutos` INTEGER NOT NULL, `percentual` INTEGER NOT NULL, `observacao` TEXT NOT NULL, `formattedDate` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        v1.execSQL("INSERT INTO contracheque VALUES (7, 'banco_antigo', 'bruto', 'pericul', 'insal', 'noturno',"
                + " 'he1', 'he2', 'he3', 'he4', 'he5', 'dsr', 'sf', 'outros', 'total', 'inss', 'ir', 'faltas',"
                + " 'adiant', 'vt', 'ticket', 'saude', 'outrosD', 'liquido', '05/2019')");
        // Room reads the schema version from SQLite's user_version, which setVersion writes, so 1
        // makes it upgrade from version 1; closing releases the file before Room opens it.
        v1.setVersion(1);
        v1.close();

        LiveData<List<Payslip>> all = FolhaDatabase.provider.getDatabase(context).getContrachequeDao().observeAll();
        List<List<Payslip>> seen = new ArrayList<>();
        all.observeForever(seen::add);
        // Polls up to 200 times, about two seconds, for the first LiveData emission, idling the
        // main looper each time so it can be delivered.
        for (int i = 0; i < 200 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse("no payslips came back from the upgraded database", seen.isEmpty());
        assertEquals(1, seen.get(0).size());
        Payslip p = seen.get(0).get(0);
        assertEquals(Integer.valueOf(7), p.getPayslipId());
        assertEquals("", p.getCalculoProporcional());
        assertEquals("banco_antigo", p.getDescription());
        assertEquals("bruto", p.getSalarioBruto());
        assertEquals("pericul", p.getValorPericulosidade());
        // The old column valorAicionalNoturno comes back through getValorAdicionalNoturno.
        assertEquals("noturno", p.getValorAdicionalNoturno());
        assertEquals("ir", p.getDescontoIR());
        assertEquals("liquido", p.getSalarioLiquido());
        assertEquals("05/2019", p.getData());
    }

    @Test
    public void concurrentFirstCallsShareOneDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExecutorService pool = Executors.newFixedThreadPool(2);
        for (int round = 0; round < 10; round++) {
            FolhaDatabase.setInstance(null);
            // The latch holds both tasks until countDown, so their getDatabase calls start as
            // close together as the pool's two threads allow.
            CountDownLatch go = new CountDownLatch(1);
            Callable<FolhaDatabase> open = () -> {
                go.await();
                return FolhaDatabase.provider.getDatabase(context);
            };
            Future<FolhaDatabase> first = pool.submit(open), second = pool.submit(open);
            go.countDown();
            // Both callers must get one object, the one kept as the shared instance; ten rounds
            // give a race more chances to show.
            assertSame(first.get(), second.get());
            assertSame(first.get(), FolhaDatabase.peekInstance());
        }
        pool.shutdown();
    }
}
