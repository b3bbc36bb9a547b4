package cn.com.midelia.util.install;

/**
 * Builds and updates the database.
 */
public interface IGeneratorDB {

	/**
	 * Builds the schema and seeds the first data.
	 */
	void install();

	/**
	 * Updates the schema to the entity classes.
	 */
	void update();
}
