/*
 * Owns the SQLiteOpenHelper for "database.db" at schema version 15, and reopen lets callers close
 * it and replace it with a new one. On a fresh install the nested helper creates the whole current
 * schema, then seeds one address and three services tied to it. On an older install onUpgrade runs
 * every migration step from the stored version onward, in order. A version-1 database therefore
 * passes through all fourteen steps. The steps build on each other: rebuildTariffsTable adds the
 * _t1/_t2 tariff columns, addThirdChannelColumns adds _t3, and migrateTariffParams reads all of
 * them into one JSON params column.
 */
package accounting.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import app.billing.tariff.Icons;
import app.data.PaymentDates;
import app.reminder.SqliteReminderRepository;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Reminder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.AppLogger;

final public class DatabaseManager {

    //region PRIVATE PROPERTIES

    private @NonNull final Context context;

    /**
     * Not final because reopen swaps in a new helper; anyone holding the result of getHelper from
     * before a reopen holds a closed helper.
     */
    private @NonNull DatabaseHelper helper;

    //endregion

    //region CONSTRUCTOR

    public DatabaseManager(@NonNull Context context) {
        super();
        this.context = context;
        // Creating the helper does not open the file; the schema is created or upgraded on the
        // first getReadableDatabase or getWritableDatabase call.
        this.helper = new DatabaseHelper(context);
    }

    //endregion

    //region GETTERS & SETTERS

    public @NonNull DatabaseHelper getHelper() {
        return helper;
    }

    public void reopen() {
        // Closing first releases the open connection, so no two helpers keep the same file open;
        // databases already obtained from the old helper become unusable.
        helper.close();
        helper = new DatabaseHelper(context);
    }

    //endregion

    static public final class DatabaseHelper extends SQLiteOpenHelper {

        private final @NonNull Context appContext;

        public DatabaseHelper(@NonNull Context context) {
            // Version 15 must be one above the highest step in onUpgrade; raising it needs a new
            // oldVersion check there. The corruption handler given here only logs the file path
            // and does nothing else.
            super(context, "database.db", null, 15, new DatabaseErrorHandler() {
                @Override
                public void onCorruption(SQLiteDatabase dbObj) {
                    AppLogger.log.info("onCorruption %s", dbObj.getPath());
                }
            });
            // Kept so insertDefaultData can read localized names from string resources.
            appContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // This schema must equal what a version-1 database looks like after all upgrade steps,
            // because a fresh install skips onUpgrade; a column added in a new migration must also
            // be added to these statements.
            db.execSQL("CREATE TABLE IF NOT EXISTS addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, icon TEXT, comment TEXT, square REAL, enable INTEGER, valuta TEXT, modulo INTEGER )");
            db.execSQL("CREATE TABLE IF NOT EXISTS reminders (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, type INTEGER, periodicity INTEGER NOT NULL, enable INTEGER DEFAULT 1, date LONG DEFAULT 0, repeat INTEGER DEFAULT 0 )");
            db.execSQL("CREATE TABLE IF NOT EXISTS services (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image TEXT, color TEXT, address_id INTEGER, comment TEXT )");
            db.execSQL("CREATE TABLE IF NOT EXISTS utilities (_id INTEGER PRIMARY KEY, address_id INTEGER, service_id INTEGER, previous_readings REAL, current_readings REAL, previous_readings_c2 REAL, current_readings_c2 REAL, previous_readings_c3 REAL, current_readings_c3 REAL, price_per_unit TEXT, sum_coefficient REAL, year INTEGER, month INTEGER, tariff_id INTEGER, paid_date LONG DEFAULT 0, comment TEXT )");
            db.execSQL("CREATE TABLE IF NOT EXISTS tariffs (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, unit_measure TEXT, enable INTEGER, type INTEGER, params TEXT, sum_coefficient REAL, comment TEXT ); ");
            db.execSQL("CREATE TABLE IF NOT EXISTS regular_payments (_id INTEGER PRIMARY KEY, address_id INTEGER, service_id INTEGER, tariff_id INTEGER, periodicity INTEGER NOT NULL, date LONG DEFAULT 0 )");

            // Seeding runs only on a fresh install; upgraded databases keep their own rows and get
            // no defaults.
            insertDefaultData(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Runs on every open, after any create or upgrade, so the connection always uses a
            // non-WAL journal.
            db.disableWriteAheadLogging();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AppLogger.log.info("Upgrading database from version " + oldVersion + " to " + newVersion);

            // Each check uses <= and no else, so every later step runs too; for example oldVersion
            // 5 runs the ten steps from rebuildTariffsTable through addReminderRepeat, in order.
            if (oldVersion <= 1) {
                createTables(db);
            }
            if (oldVersion <= 2) {
                addUtilityPaidDateAndComment(db);
            }
            if (oldVersion <= 3) {
                // The tariffs comment column added here must exist before rebuildTariffsTable
                // copies comment into the new table.
                addTariffComment(db);
            }
            if (oldVersion <= 4) {
                addSecondChannelReadings(db);
            }
            if (oldVersion <= 5) {
                // Must come before addThirdChannelColumns and migrateTariffParams, which rely on
                // the _t1/_t2 columns this step creates.
                rebuildTariffsTable(db);
            }
            if (oldVersion <= 6) {
                addThirdChannelColumns(db);
            }
            if (oldVersion <= 7) {
                // Runs before addReminderRepeat, so at this point the reminders table has no
                // repeat column yet.
                migrateReminders(db);
            }
            if (oldVersion <= 8) {
                migrateTariffParams(db);
            }
            if (oldVersion <= 9) {
                addAddressSquare(db);
            }
            if (oldVersion <= 10) {
                addSumCoefficientColumns(db);
            }
            if (oldVersion <= 11) {
                addPricePerUnitColumn(db);
            }
            if (oldVersion <= 12) {
                renameServiceImages(db);
            }
            if (oldVersion <= 13) {
                createRegularPaymentsTable(db);
            }
            if (oldVersion <= 14) {
                addReminderRepeat(db);
            }
        }

        /**
         * Reads every tariff row and packs its 24 legacy price, benefit and level values into a
         * string map stored as JSON in params. Column suffixes t1, t2, t3 become key suffixes t0,
         * t1, t2, and the tier digit moves after an underscore, so price0_t1 lands under
         * price_0_t0 and level2_t3 under level_2_t2. The legacy columns stay in the table.
         */
        private void migrateTariffParams(SQLiteDatabase db) {
            // The column is added before the loop so each row's update below has a place to write.
            db.execSQL("ALTER TABLE tariffs ADD COLUMN params TEXT");

            // Needs the _t3 columns from addThirdChannelColumns; if one is missing,
            // getColumnIndexOrThrow throws IllegalArgumentException.
            Cursor cursor = db.rawQuery("SELECT _id, price0_t1, benefit0_t1, price0_t2, benefit0_t2, price0_t3, benefit0_t3, level1_t1, level1_t2, level1_t3, price1_t1, benefit1_t1, price1_t2, benefit1_t2, price1_t3, benefit1_t3, level2_t1, level2_t2, level2_t3, price2_t1, benefit2_t1, price2_t2, benefit2_t2, price2_t3, benefit2_t3 FROM tariffs", null);
            // With no tariffs moveToFirst is false, nothing is written and only the close below
            // runs.
            if (cursor.moveToFirst()) {
                do {
                    int tarifnId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

                    Gson paramsBuilder = new Gson();
                    Map<String, String> params = new HashMap<>();


                    // Reading a REAL column with getString gives its text form; NULL becomes "",
                    // so every key is always present with a string value.
                    String price0_t1 = cursor.getString(cursor.getColumnIndexOrThrow("price0_t1"));
                    if (price0_t1 == null) price0_t1 = "";
                    params.put("price_0_t0", price0_t1);

                    String benefit0_t1 = cursor.getString(cursor.getColumnIndexOrThrow("benefit0_t1"));
                    if (benefit0_t1 == null) benefit0_t1 = "";
                    params.put("benefit_percent_0_t0", benefit0_t1);


                    String price0_t2 = cursor.getString(cursor.getColumnIndexOrThrow("price0_t2"));
                    if (price0_t2 == null) price0_t2 = "";
                    params.put("price_0_t1", price0_t2);

                    String benefit0_t2 = cursor.getString(cursor.getColumnIndexOrThrow("benefit0_t2"));
                    if (benefit0_t2 == null) benefit0_t2 = "";
                    params.put("benefit_0_t1", benefit0_t2);

                    String price0_t3 = cursor.getString(cursor.getColumnIndexOrThrow("price0_t3"));
                    if (price0_t3 == null) price0_t3 = "";
                    params.put("price_0_t2", price0_t3);

                    String benefit0_t3 = cursor.getString(cursor.getColumnIndexOrThrow("benefit0_t3"));
                    if (benefit0_t3 == null) benefit0_t3 = "";
                    params.put("benefit0_t2", benefit0_t3);



                    // Levels exist only for tiers 1 and 2; tier 0 has prices and benefits but no
                    // level.
                    String level1_t1 = cursor.getString(cursor.getColumnIndexOrThrow("level1_t1"));
                    if (level1_t1 == null) level1_t1 = "";
                    params.put("level_1_t0", level1_t1);

                    String level1_t2 = cursor.getString(cursor.getColumnIndexOrThrow("level1_t2"));
                    if (level1_t2 == null) level1_t2 = "";
                    params.put("level_1_t1", level1_t2);

                    String level1_t3 = cursor.getString(cursor.getColumnIndexOrThrow("level1_t3"));
                    if (level1_t3 == null) level1_t3 = "";
                    params.put("level_1_t2", level1_t3);



                    String price1_t1 = cursor.getString(cursor.getColumnIndexOrThrow("price1_t1"));
                    if (price1_t1 == null) price1_t1 = "";
                    params.put("price_1_t0", price1_t1);

                    String benefit1_t1 = cursor.getString(cursor.getColumnIndexOrThrow("benefit1_t1"));
                    if (benefit1_t1 == null) benefit1_t1 = "";
                    params.put("benefit_percent_1_t0", benefit1_t1);


                    String price1_t2 = cursor.getString(cursor.getColumnIndexOrThrow("price1_t2"));
                    if (price1_t2 == null) price1_t2 = "";
                    params.put("price_1_t1", price1_t2);

                    String benefit1_t2 = cursor.getString(cursor.getColumnIndexOrThrow("benefit1_t2"));
                    if (benefit1_t2 == null) benefit1_t2 = "";
                    params.put("benefit_1_t1", benefit1_t2);

                    String price1_t3 = cursor.getString(cursor.getColumnIndexOrThrow("price1_t3"));
                    if (price1_t3 == null) price1_t3 = "";
                    params.put("price_1_t2", price1_t3);

                    String benefit1_t3 = cursor.getString(cursor.getColumnIndexOrThrow("benefit1_t3"));
                    if (benefit1_t3 == null) benefit1_t3 = "";
                    params.put("benefit_1_t2", benefit1_t3);



                    String level2_t1 = cursor.getString(cursor.getColumnIndexOrThrow("level2_t1"));
                    if (level2_t1 == null) level2_t1 = "";
                    params.put("level_2_t0", level2_t1);

                    String level2_t2 = cursor.getString(cursor.getColumnIndexOrThrow("level2_t2"));
                    if (level2_t2 == null) level2_t2 = "";
                    params.put("level_2_t1", level2_t2);

                    String level2_t3 = cursor.getString(cursor.getColumnIndexOrThrow("level2_t3"));
                    if (level2_t3 == null) level2_t3 = "";
                    params.put("level_2_t2", level2_t3);



                    String price2_t1 = cursor.getString(cursor.getColumnIndexOrThrow("price2_t1"));
                    if (price2_t1 == null) price2_t1 = "";
                    params.put("price_2_t0", price2_t1);

                    String benefit2_t1 = cursor.getString(cursor.getColumnIndexOrThrow("benefit2_t1"));
                    if (benefit2_t1 == null) benefit2_t1 = "";
                    params.put("benefit_percent_2_t0", benefit2_t1);


                    String price2_t2 = cursor.getString(cursor.getColumnIndexOrThrow("price2_t2"));
                    if (price2_t2 == null) price2_t2 = "";
                    params.put("price_2_t1", price2_t2);

                    String benefit2_t2 = cursor.getString(cursor.getColumnIndexOrThrow("benefit2_t2"));
                    if (benefit2_t2 == null) benefit2_t2 = "";
                    params.put("benefit_2_t1", benefit2_t2);

                    String price2_t3 = cursor.getString(cursor.getColumnIndexOrThrow("price2_t3"));
                    if (price2_t3 == null) price2_t3 = "";
                    params.put("price_2_t2", price2_t3);

                    String benefit2_t3 = cursor.getString(cursor.getColumnIndexOrThrow("benefit2_t3"));
                    if (benefit2_t3 == null) benefit2_t3 = "";
                    params.put("benefit_2_t2", benefit2_t3);

                    AppLogger.log.info(">> tariffId %d -> params %s", tarifnId, params.toString());

                    ContentValues values = new ContentValues();
                    values.put("params", paramsBuilder.toJson(params));
                    // The filter is built by concatenation, but tarifnId is an int, so it can only
                    // add digits; one row is updated per loop pass while the cursor is still open.
                    db.update("tariffs", values, "_id = " + tarifnId, null);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        /**
         * Adds type and date to reminders, then gives every existing reminder a date computed from
         * its periodicity and saves it back.
         */
        private void migrateReminders(SQLiteDatabase db) {
            //region Добавление "type" и "date"
            db.execSQL(" ALTER TABLE reminders ADD COLUMN type INTEGER DEFAULT 0");
            // Existing rows get date 0 from this default until the loop below overwrites them.
            db.execSQL(" ALTER TABLE reminders ADD COLUMN date LONG DEFAULT 0");
            //endregion

            //region Обновление record
            SqliteReminderRepository repository = new SqliteReminderRepository(db);
            // The repository is built on the upgrade's own handle, so its reads and saves see the
            // columns just added.
            List<Reminder> reminderList = repository.getAll();

            for (Reminder reminder : reminderList) {
                // The date depends only on the stored periodicity, so two reminders with the same
                // periodicity get the same date.
                reminder.setDate(PaymentDates.getPaymentDate(reminder.getPeriodicity()));
                repository.save(reminder);
            }


            //endregion

        }

        /**
         * Inserts one address, then three services that point to address_id 1. That link holds
         * because the first row in a new AUTOINCREMENT table gets _id 1.
         */
        private void insertDefaultData(@NonNull SQLiteDatabase db) {
            //region Дефолтный адрес
            ContentValues value;
            value = new ContentValues();
            value.put("name", appContext.getString(R.string.first_run_address_name));
            List<String> icons = Icons.defaultIcons();
            // Falls back to Icons.DEFAULT_ICON when the default icon list is empty, so the address
            // always has an icon value.
            value.put("icon", icons.isEmpty() ? Icons.DEFAULT_ICON : icons.get(0));
            // The Boolean is stored as 1 in the INTEGER column.
            value.put("enable", true);
            value.put("valuta", appContext.getString(R.string.first_run_address_currency));
            value.put("comment", "");
            value.put("modulo", 2);
            db.insert("addresses", null, value);
            //endregion

            //region Услуги по умолчанию
            value = new ContentValues();
            // Fixed ids 1 to 3 keep the default services at known ids instead of relying on
            // autoincrement.
            value.put("_id", 1);
            value.put("name", appContext.getString(R.string.default_service_electricity));
            value.put("image", "ic_service_electricity");
            // Colors are signed ints put into a TEXT column, so SQLite stores them as their text
            // form.
            value.put("color", -14820);
            value.put("address_id", 1);
            db.insert("services", null, value);

            value = new ContentValues();
            value.put("_id", 2);
            value.put("name", appContext.getString(R.string.default_service_water));
            value.put("image", "ic_service_water");
            value.put("color", -14902785);
            value.put("address_id", 1);
            db.insert("services", null, value);

            value = new ContentValues();
            value.put("_id", 3);
            value.put("name", appContext.getString(R.string.default_service_gas));
            value.put("image", "ic_service_gas");
            value.put("color", -65459);
            value.put("address_id", 1);
            db.insert("services", null, value);
            //endregion
        }

        /**
         * Builds the version-1 schema, which the following steps then extend. It has no square,
         * comment, paid_date or channel columns yet, and tariffs still hold single
         * price0/level1/benefit0 values.
         */
        private void createTables(@NonNull SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, icon TEXT, comment TEXT, enable INTEGER, valuta TEXT, modulo INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS services (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, image TEXT, color TEXT, address_id INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS utilities (_id INTEGER PRIMARY KEY, address_id INTEGER, service_id INTEGER, previous_readings REAL, current_readings REAL, year INTEGER, month INTEGER, tariff_id INTEGER )");
            // These single-value columns are the source that rebuildTariffsTable copies into the
            // _t1 columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS tariffs (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, unit_measure TEXT, enable INTEGER, type INTEGER, price0 REAL, level1 REAL, benefit0 INTEGER, price1 REAL, level2 REAL, benefit1 INTEGER, price2 REAL, benefit2 INTEGER )");
        }

        private void addUtilityPaidDateAndComment(@NonNull SQLiteDatabase db) {
            // Existing rows get paid_date 0 from the default; comment starts NULL.
            db.execSQL("ALTER TABLE utilities ADD COLUMN paid_date LONG DEFAULT 0");
            db.execSQL("ALTER TABLE utilities ADD COLUMN comment TEXT");
        }

        private void addTariffComment(@NonNull SQLiteDatabase db) {
            db.execSQL("ALTER TABLE tariffs ADD COLUMN comment TEXT");
        }

        private void addSecondChannelReadings(@NonNull SQLiteDatabase db) {
            // Added without defaults, so existing utility rows have NULL second-channel readings.
            db.execSQL("ALTER TABLE utilities ADD COLUMN previous_readings_c2 REAL");
            db.execSQL("ALTER TABLE utilities ADD COLUMN current_readings_c2 REAL");
        }

        /**
         * Renames the old tariffs table to tariffs_tmp, creates a new tariffs table with _t1 and
         * _t2 columns, and copies each old value into its _t1 column. The _t2 columns start NULL,
         * and _id values are copied as they were. The copy reads comment, which addTariffComment
         * added earlier.
         */
        private void rebuildTariffsTable(@NonNull SQLiteDatabase db) {
            // Переименование старой таблицы
            db.execSQL("ALTER TABLE tariffs RENAME TO tariffs_tmp; ");

            // Создание новой таблицы
            db.execSQL("CREATE TABLE IF NOT EXISTS tariffs (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, unit_measure TEXT, enable INTEGER, type INTEGER, price0_t1 REAL, price0_t2 REAL, benefit0_t1 REAL, benefit0_t2 REAL, level1_t1 REAL, level1_t2 REAL, price1_t1 REAL, price1_t2 REAL, benefit1_t1 REAL, benefit1_t2 REAL, level2_t1 REAL, level2_t2 REAL, price2_t1 REAL, price2_t2 REAL, benefit2_t1 REAL, benefit2_t2 REAL, comment TEXT )");

            // Перенос старых данных
            db.execSQL("INSERT INTO tariffs(_id, name, unit_measure, enable, type, price0_t1, benefit0_t1, level1_t1, price1_t1, benefit1_t1, level2_t1, price2_t1, benefit2_t1, comment) SELECT _id, name, unit_measure, enable, type, price0, benefit0, level1, price1, benefit1, level2, price2, benefit2, comment FROM tariffs_tmp");
        }

        /**
         * Adds the third-tier tariff columns and third-channel utility readings, plus a services
         * comment; every new column starts NULL in existing rows.
         */
        private void addThirdChannelColumns(@NonNull SQLiteDatabase db) {
            db.execSQL("ALTER TABLE services ADD COLUMN comment TEXT");

            db.execSQL("ALTER TABLE tariffs ADD COLUMN price0_t3 REAL ");
            db.execSQL("ALTER TABLE tariffs ADD COLUMN benefit0_t3 REAL ");

            db.execSQL("ALTER TABLE tariffs ADD COLUMN level1_t3 REAL ");
            db.execSQL("ALTER TABLE tariffs ADD COLUMN price1_t3 REAL ");
            db.execSQL("ALTER TABLE tariffs ADD COLUMN benefit1_t3 REAL ");

            db.execSQL("ALTER TABLE tariffs ADD COLUMN level2_t3 REAL ");
            db.execSQL("ALTER TABLE tariffs ADD COLUMN price2_t3 REAL ");
            db.execSQL("ALTER TABLE tariffs ADD COLUMN benefit2_t3 REAL ");

            db.execSQL("ALTER TABLE utilities ADD COLUMN previous_readings_c3 REAL ");
            db.execSQL("ALTER TABLE utilities ADD COLUMN current_readings_c3 REAL ");
        }

        private void addAddressSquare(@NonNull SQLiteDatabase db) {
            db.execSQL("ALTER TABLE addresses ADD COLUMN square REAL");
        }

        /**
         * Добавляет колонки для хранения коэффициента сумм в тарифах и услугах.
         */
        private void addSumCoefficientColumns(@NonNull SQLiteDatabase db) {
            // DEFAULT NULL leaves existing tariffs and utilities with no coefficient rather than a
            // number.
            db.execSQL("ALTER TABLE tariffs ADD COLUMN sum_coefficient REAL DEFAULT NULL");
            db.execSQL("ALTER TABLE utilities ADD COLUMN sum_coefficient REAL DEFAULT NULL");
        }

        /**
         * Добавляет колонку для хранения цены за единицу
         */
        private void addPricePerUnitColumn(@NonNull SQLiteDatabase db) {
            // Stored as TEXT, matching price_per_unit in onCreate.
            db.execSQL("ALTER TABLE utilities ADD COLUMN price_per_unit TEXT DEFAULT NULL");
        }

        /**
         * Maps numbered legacy image names to descriptive ones; names not listed are left
         * unchanged. No target name matches any source pattern, so the order of the updates does
         * not change the result, and running them again changes nothing.
         */
        private void renameServiceImages(@NonNull SQLiteDatabase db) {
            // Электроэнергия
            db.execSQL("UPDATE services SET image = 'ic_service_electricity' WHERE image = 'ic_service_00' OR image = 'ic_service_01' OR image = 'ic_service_02'");
            // Вода
            db.execSQL("UPDATE services SET image = 'ic_service_water' WHERE image = 'ic_service_10' OR image = 'ic_service_11' OR image = 'ic_service_12' OR image = 'ic_service_13' OR image = 'ic_service_14'");
            // Газ
            db.execSQL("UPDATE services SET image = 'ic_service_gas' WHERE image = 'ic_service_20' OR image = 'ic_service_21' OR image = 'ic_service_22'");
            // ТВ + Спутниковое ТВ
            db.execSQL("UPDATE services SET image = 'ic_service_tv' WHERE image = 'ic_service_30'");
            db.execSQL("UPDATE services SET image = 'ic_service_satellite' WHERE image = 'ic_service_31'");
            // Тепло
            db.execSQL("UPDATE services SET image = 'ic_service_heating' WHERE image = 'ic_service_40' OR image = 'ic_service_41' OR image = 'ic_service_42'");
            // Охрана
            db.execSQL("UPDATE services SET image = 'ic_service_security' WHERE image = 'ic_service_61'");
            // Интернет
            db.execSQL("UPDATE services SET image = 'ic_service_internet' WHERE image = 'ic_service_70' OR image = 'ic_service_71' OR image = 'ic_service_72' OR image = 'ic_service_73'");
            // Ремонт
            db.execSQL("UPDATE services SET image = 'ic_service_painting' WHERE image = 'ic_service_90'");
            db.execSQL("UPDATE services SET image = 'ic_service_repairs' WHERE image = 'ic_service_91' OR image = 'ic_service_92'");
            // Телефоны
            db.execSQL("UPDATE services SET image = 'ic_service_cellphone' WHERE image = 'ic_service_102'");
            // Растения, дрова, уголь
            db.execSQL("UPDATE services SET image = 'ic_service_plants' WHERE image = 'ic_service_112'");
            db.execSQL("UPDATE services SET image = 'ic_service_wood' WHERE image = 'ic_service_120'");
            db.execSQL("UPDATE services SET image = 'ic_service_coal' WHERE image = 'ic_service_121'");
            // Уборка
            db.execSQL("UPDATE services SET image = 'ic_service_laundry' WHERE image = 'ic_service_134'");
            // Детские площадки
            db.execSQL("UPDATE services SET image = 'ic_service_playground' WHERE image = 'ic_service_140'");
            // Two legacy names can map to the same new name, as ic_service_140 and ic_service_141
            // both do here.
            db.execSQL("UPDATE services SET image = 'ic_service_playground' WHERE image = 'ic_service_141'");
            db.execSQL("UPDATE services SET image = 'ic_service_childminder' WHERE image = 'ic_service_142'");

            // Вентиляция
            db.execSQL("UPDATE services SET image = 'ic_service_air' WHERE image = 'ic_service_45'");
            // Охлаждение
            db.execSQL("UPDATE services SET image = 'ic_service_conditioner' WHERE image = 'ic_service_43'");
            db.execSQL("UPDATE services SET image = 'ic_service_conditioner' WHERE image = 'ic_service_44'");
            // Мусор
            db.execSQL("UPDATE services SET image = 'ic_service_trash' WHERE image = 'ic_service_50'");
            db.execSQL("UPDATE services SET image = 'ic_service_trash' WHERE image = 'ic_service_51'");
            // Видеонаблюдение
            db.execSQL("UPDATE services SET image = 'ic_service_cctv' WHERE image = 'ic_service_60'");
            // Канализация
            db.execSQL("UPDATE services SET image = 'ic_service_sewerage' WHERE image = 'ic_service_80'");
            db.execSQL("UPDATE services SET image = 'ic_service_sewerage' WHERE image = 'ic_service_81'");
            db.execSQL("UPDATE services SET image = 'ic_service_sewerage' WHERE image = 'ic_service_82'");
            // Telephony
            db.execSQL("UPDATE services SET image = 'ic_service_phone' WHERE image = 'ic_service_100'");
            db.execSQL("UPDATE services SET image = 'ic_service_phone' WHERE image = 'ic_service_101'");
            // Territory
            db.execSQL("UPDATE services SET image = 'ic_service_lawn_mower' WHERE image = 'ic_service_110'");
            db.execSQL("UPDATE services SET image = 'ic_service_clipping' WHERE image = 'ic_service_111'");
            db.execSQL("UPDATE services SET image = 'ic_service_watering' WHERE image = 'ic_service_113'");
            // Cleaning
            db.execSQL("UPDATE services SET image = 'ic_service_street_cleaning' WHERE image = 'ic_service_130'");
            db.execSQL("UPDATE services SET image = 'ic_service_cleaning' WHERE image = 'ic_service_131'");
            db.execSQL("UPDATE services SET image = 'ic_service_cleaning' WHERE image = 'ic_service_132'");
            db.execSQL("UPDATE services SET image = 'ic_service_cleaning' WHERE image = 'ic_service_133'");
        }

        private void createRegularPaymentsTable(@NonNull SQLiteDatabase db) {
            // Gives upgraded databases the table that onCreate builds for fresh installs; IF NOT
            // EXISTS leaves an existing table alone.
            db.execSQL("CREATE TABLE IF NOT EXISTS regular_payments (_id INTEGER PRIMARY KEY, address_id INTEGER, service_id INTEGER, tariff_id INTEGER, periodicity INTEGER, date LONG DEFAULT 0)");
        }

        private void addReminderRepeat(@NonNull SQLiteDatabase db) {
            // Existing reminders get repeat 0 from the default.
            db.execSQL("ALTER TABLE reminders ADD COLUMN repeat INTEGER DEFAULT 0");
        }
    }
}
