/*
 * Looks up an image URL for a cast member by name and, when one is found, sets it on every cast
 * entry whose name matches exactly.
 */
package app.browse

import com.evvonia.domain.model.CastMember
import kotlinx.coroutines.flow.update

suspend fun updateCastMemberName(repository: MovieDetailViewModel, memberName: String) {
    repository.personImageRepository.artUrl(memberName)?.let { imageUrl: String ->
        repository.state.update { state: MovieDetailState ->
            val castMembers: List<CastMember> = state.castMembers.map { member: CastMember ->
                if (member.name == memberName) member.copy(imageUrl = imageUrl) else member
            }
            state.copy(castMembers = castMembers)
        }
    }
}
