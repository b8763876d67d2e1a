package app.data.dao;

/**
 * The ProgramDao under its first-commit name.
 */
public interface VirtualGroupRepository extends ProgramDao {
}
