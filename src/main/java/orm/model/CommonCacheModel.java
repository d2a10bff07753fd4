/*
 * ORMLite entity caching a JSON string under a string id; getKey and getValue give the id column
 * name and its value.
 */
package orm.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/***
 * 存放我通用的json
 * **/
public class CommonCacheModel extends BaseOrmModel{

	public CommonCacheModel() {
	}

	@DatabaseField
	public String id;

	@DatabaseField(dataType = DataType.LONG_STRING)
	public String data;// json内容

	@Override
	public String getKey() {
		return "id";
	}

	@Override
	public String getValue() {
		return id;
	}
}
