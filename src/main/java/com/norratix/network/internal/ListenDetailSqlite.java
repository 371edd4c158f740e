/*
 * Persists hearing-test detail records to the local SQLite table that MyDBHelper creates.
 * saveDetailLocal parses a JSON string from the parameter map into a DetailJsonBean and inserts
 * one row stamped with the current time. useDetailLocal either moves the selection flag onto an
 * existing row by id, or clears that flag on every row before inserting the bean as a new row.
 * Each call opens its own helper and closes it before returning.
 */
package com.norratix.network.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.norratix.network.bean.DetailJsonBean;
import com.norratix.network.login.AppContextHolder;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Writes hearing-test rows to the local jallevia_fit_details table, under the server's id when the
 * detail has one. In useDetailLocal, sala = 1
 * marks a single selected row.
 */
@Deprecated
public class ListenDetailSqlite {
    //保存深度测听数据到本地数据库
    public void saveDetailLocal(HashMap<String,String>paramsMap){
      // The JSON is read from the detailsJson key, and the bean and both its left and right data
      // objects must be non-null, or the getters below throw NullPointerException.
      String  detailsJson=paramsMap.get("detailsJson");
        Gson gson = new Gson();
        DetailJsonBean detailJsonBean = gson.fromJson(detailsJson, DetailJsonBean.class);

        MyDBHelper dbHelper= new MyDBHelper(AppContextHolder.getApplicationContext());
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        Date date=new Date();
        // Local time as yyyy-MM-dd HH:mm:ss, the text form stored in create_time.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String userId=detailJsonBean.getUserId();
        String leftDataDb=detailJsonBean.getLeftDataBean().getDb();
        String leftDataHz=detailJsonBean.getLeftDataBean().getHz();
        String rightDataDb=detailJsonBean.getRightDataBean().getDb();
        String rightDataHz=detailJsonBean.getRightDataBean().getHz();
        int type =detailJsonBean.getType();
        int sala =detailJsonBean.getSala();
        // is_saved must hold a decimal integer string; Integer.parseInt throws
        // NumberFormatException for a missing key or other text.
        int isSaved=Integer.parseInt(paramsMap.get("is_saved"));
        values.put("id",detailJsonBean.getId());
        values.put("create_time",dateFormat.format(date));
        values.put("user_id",userId);
        values.put("left_data_db",leftDataDb);
        values.put("left_data_hz",leftDataHz);
        values.put("right_data_db",rightDataDb);
        values.put("right_data_hz",rightDataHz);
        values.put("type",type);
        values.put("sala",sala);
        values.put("is_saved",isSaved);

        // SQLiteDatabase.insert returns -1 on failure, such as an id already in the table, instead
        // of throwing.
        db.insert("jallevia_fit_details",null,values);
        dbHelper.close();
    }



  //保存d调频数据到本地数据库
    public void useDetailLocal(DetailJsonBean detailJsonBean,boolean isTumeng){
        MyDBHelper dbHelper= new MyDBHelper(AppContextHolder.getApplicationContext());
        SQLiteDatabase db=dbHelper.getWritableDatabase();

        // true only moves the flag between existing rows; false inserts the bean as a new row.
        if (isTumeng){
            //单纯更新data中的sala数据,把之前sala=1的数据修改为0，再把需要直接展示sala数据修改位1
            ContentValues clearValues= new ContentValues();
            clearValues.put("sala",0);
            String[]clearArgs={"1"};
            // Clearing runs before marking, so afterwards only the row with this id has sala 1; an
            // id that matches no row leaves no row flagged.
            db.update("jallevia_fit_details",clearValues,"sala = ?",clearArgs);

            //找到当前要展示的数据，修改sala=1
            String id=detailJsonBean.getId();
            ContentValues markValues= new ContentValues();
            markValues.put("sala",1);
            String[]markArgs={id};
            db.update("jallevia_fit_details",markValues,"id = ?",markArgs);
        }else {
            ContentValues values = new ContentValues();
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String userId = detailJsonBean.getUserId();
            String leftDataDb = detailJsonBean.getLeftDataBean().getDb();
            String leftDataHz = detailJsonBean.getLeftDataBean().getHz();
            String rightDataDb = detailJsonBean.getRightDataBean().getDb();
            String rightDataHz = detailJsonBean.getRightDataBean().getHz();
            int type = detailJsonBean.getType();
            int sala = detailJsonBean.getSala();
            int isSaved = 1;
            // No id is put, so the autoincrement primary key assigns a new one.
            values.put("create_time", dateFormat.format(date));
            values.put("user_id", userId);
            values.put("left_data_db", leftDataDb);
            values.put("left_data_hz", leftDataHz);
            values.put("right_data_db", rightDataDb);
            values.put("right_data_hz", rightDataHz);
            values.put("type", type);
            values.put("sala", sala);
            values.put("is_saved", isSaved);


            // 把其他sala是1的数据修改为0,然后再插入一条数据
            ContentValues cValue = new ContentValues();
            cValue.put("sala", 0);
            String[] whereArgs = {"1"};
            // Clearing before the insert keeps the new row from being cleared too; the new row is
            // flagged only if the bean's own sala is 1.
            db.update("jallevia_fit_details", cValue, "sala = ?", whereArgs);
            db.insert("jallevia_fit_details", null, values);
        }
        dbHelper.close();
    }

}
