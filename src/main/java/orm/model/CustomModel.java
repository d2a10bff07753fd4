/*
 * ORMLite entity for table _topic storing a user id string, a byte array, and integer type and
 * version fields.
 */
package orm.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "_topic")
public class CustomModel extends BaseOrmModel {

	@DatabaseField(dataType = DataType.LONG_STRING)
	public String a_mImUserId;// 话题组件名字

	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	public byte[] b_mUserCustomList;// 自定义参数列表,一个byte数组 存放一个CustomTopicViewList

	@DatabaseField
	public int c_mType;// 类型

	@DatabaseField
	public int d_mVersion;// 版本

}
