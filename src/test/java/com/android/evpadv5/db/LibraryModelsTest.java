/*
 * Runs generated persistence and model classes against Robolectric's SQLite and Gson. One test
 * writes rows through a greenDAO session, queries them back and refreshes one. Another renders
 * where-conditions from generated property constants into SQL text. The last checks a parsed
 * bean's toString.
 */
package com.android.evpadv5.db;

import static org.junit.Assert.*;

import com.bx.live.gendb.FavoriteBeanDao$Properties;
import com.bx.live.gendb.SubscribeBeanDao$Properties;
import com.bx.live.gendb.UserBeanDao$Properties;
import com.calvemex.android.model.IPBean;
import com.ev.player.model.UploadShare;
import com.ev.player.model.UploadShareRecord;
import com.ev.player.model.VideoDetails;
import com.google.gson.Gson;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dao.DaoMaster;
import dao.DaoSession;
import dbhelper.DbOpenHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryModelsTest {
    @Test
    public void uploadDaosStoreAndReadBackTheirRows() {
        // The helper opens database "t.db" writable, DaoMaster wraps it, and the session from
        // newSession carries every insert and query below.
        DaoSession session = new DaoMaster(new DbOpenHelper(RuntimeEnvironment.getApplication(), "t.db", null).getWritableDatabase()).newSession();
        UploadShare share = new UploadShare();
        share.setStreamId("s1");
        // 5000000000 is beyond int range, so reading it back unchanged shows the column keeps a
        // full long.
        share.setP2sp(5000000000L);
        share.setSeason(2);
        UploadShareRecord record = new UploadShareRecord();
        record.setEpisode("e3");
        record.setP2sp(7);
        session.insert(share);
        session.insert(record);
        session.insert(new VideoDetails(null, "{}", "9"));
        UploadShare read = session.queryBuilder(UploadShare.class).where(UploadShareDao.Properties.streamId.eq("s1")).unique();
        assertEquals(5000000000L, read.getP2sp());
        assertEquals(2, read.getSeason());
        // The change to 0 is only in memory; refresh reloads the row from the database, which
        // brings back 2.
        read.setSeason(0);
        session.refresh(read);
        assertEquals(2, read.getSeason());
        assertEquals(7, session.loadAll(UploadShareRecord.class).get(0).getP2sp());
        assertEquals("{}", session.queryBuilder(VideoDetails.class).where(VideoDetailsDao.Properties.sid.eq("9")).unique().getJson());
    }

    @Test
    public void gendbPropertiesBuildConditionsOnTheirColumns() {
        StringBuilder sql = new StringBuilder();
        ((WhereCondition.PropertyCondition) UserBeanDao$Properties.memberMobile.eq("1")).appendTo(sql, "T");
        ((WhereCondition.PropertyCondition) SubscribeBeanDao$Properties.channelName.isNull()).appendTo(sql, "S");
        ((WhereCondition.PropertyCondition) FavoriteBeanDao$Properties.channelId.gt(3)).appendTo(sql, "F");
        // appendTo writes the prefix, the quoted upper-case column name and the operator, with "?"
        // for a bound value and none for IS NULL; the three are appended with no separator, hence
        // the run-together expected text.
        assertEquals("T.\"MEMBER_MOBILE\"=?S.\"CHANNEL_NAME\" IS NULLF.\"CHANNEL_ID\">?", sql.toString());
    }

    @Test
    public void ipBeanPrintsTheParsedAddressAndPlace() {
        IPBean ip = new Gson().fromJson("{\"ip\":\"10.0.0.1\",\"location\":{\"city\":\"Lyon\"}}", IPBean.class);
        // startsWith pins only the prefix, so any fields printed after city are not checked.
        assertTrue(ip.toString().startsWith("IPBean{ip='10.0.0.1', location=LocationBean{city='Lyon'"));
    }
}
