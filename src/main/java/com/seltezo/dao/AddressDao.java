/*
 * Stores and lists Address rows through an ORMLite DAO that it gets from the BaseDao helper, which
 * owns the database and creates the Address table.
 */
package com.seltezo.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltezo.bean.Address;

import java.sql.SQLException;
import java.util.ArrayList;

public class AddressDao extends BaseDao {

    private static final String TAG="ChildDao";
    private Dao<Address, Integer> dao;

    public AddressDao(Context context) {
        super(context);
    }

    public Dao<Address,Integer> getDao() throws SQLException
    {

        // The DAO is created on first use and then reused by add and queryAll.
        if (dao == null) {
            dao = getDao(Address.class);
        }

        return dao;
    }

    public void add(Address info)throws SQLException{

        // createIfNotExists skips the insert when a row with the same id already exists, so adding
        // a saved address again does not duplicate it.
        getDao().createIfNotExists(info);

    }

    public void addList(ArrayList<Address> data) throws SQLException{

        // Each address is inserted on its own with no transaction, so an exception partway through
        // leaves the earlier ones stored. An empty list inserts nothing and logs a count of 0, and
        // a null list throws NullPointerException.
        for(Address address:data){
            add(address);
        }
        System.out.println(TAG+" ===> 插入成功ChidInfo＝"+data.size());
    }



    public ArrayList<Address> queryAll()throws SQLException{

        return (ArrayList<Address>) getDao().queryForAll();
    }

}
