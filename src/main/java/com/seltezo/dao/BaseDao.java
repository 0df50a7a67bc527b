/*
 * Opens the app's SQLite database through ORMLite and manages its Address table. On first open,
 * onCreate builds the table. When DATABASE_VERSION rises, onUpgrade drops the table and builds it
 * again, so stored addresses are lost. Subclasses such as AddressDao get typed DAOs from this
 * helper.
 */
package com.seltezo.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltezo.bean.Address;

import java.sql.SQLException;

public class BaseDao extends OrmLiteSqliteOpenHelper  {

    // 数据库名
    private static final String DATABASE_NAME = "ketchen";
    // 保存的数据库版本号
    private static final int DATABASE_VERSION = 1;

    /**
     * Kept from the constructor so that subclasses can use it.
     */
    Context context;

    public BaseDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // SQL errors here are logged and swallowed, so the database still opens but without the
        // table.
        try {
            /**
             * 创建数据库的表
             */
            TableUtils.createTableIfNotExists(connectionSource, Address.class);
            System.out.println("创建数据库成功");
        } catch (SQLException e) {
            Log.e(BaseDao.class.getName(), "创建数据库失败", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        try {
            // The true argument ignores errors when the table is missing; all rows are thrown
            // away, not migrated.
            TableUtils.dropTable(connectionSource, Address.class, true);
            // Builds the schema again through the same path as a fresh install.
            onCreate(sqLiteDatabase, connectionSource);
            System.out.println("更新数据库成功");
        } catch (SQLException e) {
            System.out.println("更新数据库失败");
            Log.e(BaseDao.class.getName(), "更新数据库失败", e);
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
    }

    public void cleanTable(Class<?> cls) throws SQLException {
        // Deletes every row of the given entity's table but keeps the table itself.
        TableUtils.clearTable(connectionSource, cls);
    }

    public void cleanAllTable() throws SQLException {
        // Only Address is cleared, because it is the only table onCreate makes.
        TableUtils.clearTable(connectionSource, Address.class);
    }

}
