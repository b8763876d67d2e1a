package app.data.mapper

import app.mapper.toDomain
import com.evvonia.data.local.entity.ProgramEntity
import com.evvonia.domain.model.Program

/** A provider guide row as a programme (the guide's programme loader). */
fun ProgramEntity.toProgram(): Program = toDomain()
