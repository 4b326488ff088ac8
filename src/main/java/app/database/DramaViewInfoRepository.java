/*
 * Repository for DramaViewInfo rows keyed by streamId. It adds a lookup on that column and a save
 * path that branches on whether a row with the same streamId already exists.
 */
package app.database;

import android.content.Context;

import com.android.evpadv5.db.DramaViewInfoDao;
import com.ev.player.model.DramaViewInfo;

import org.greenrobot.greendao.query.QueryBuilder;

import app.utils.StringUtils;

public class DramaViewInfoRepository extends DbRepository<DramaViewInfo> {

    public DramaViewInfoRepository(Context context) {
        super(context);
    }
    public void saveOrUpdate(DramaViewInfo newData) {
        // A null argument does nothing.
        if (newData == null) return;

        DramaViewInfo existing = findByStreamId(newData.getStreamId());
        if (existing != null) {
            // 数据库已有记录：使用现有主键并更新该记录
            newData.setId(existing.getId()); // 设置现有记录的主键
            session.update(newData);
        } else {
            // 如果数据库没有记录，直接插入
            insert(newData);
        }
    }
    /**
     * 根据streamId查询是否已存在
     */
    public DramaViewInfo findByStreamId(String streamId) {
        // A blank or whitespace-only streamId and any query exception both return null, so null
        // means either no row or a failed lookup.
        try {
            if (StringUtils.isEmptyTrimmed(streamId)) {
                return null;
            }
            QueryBuilder<DramaViewInfo> query = session.getDramaViewInfoDao().queryBuilder();

            query.where(DramaViewInfoDao.Properties.streamId.eq(streamId));
            // When several rows share the streamId, only the first result is returned.
            if (query.list().size() > 0) {
                return query.list().get(0);
            } else {

                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
