/*
 * Stand-in for the playerbase getter of the current data source (BaseVideoView implements it).
 */
package receiver;

import com.kk.taurus.playerbase.entity.DataSource;

public interface DataSourceProvider {
    DataSource getDataSource();
}
