package Business;

import java.util.Date;

/**
 * A player's record in the ranking, as the ranking server sends and receives it in JSON; the
 * local records of {@link DAO.HighDao} use the name and the points.
 */
public class Highscore {

	private String actorId;
	private int points;
	private String nationality;
	private Date creationDate;

	public String getActorId() {
		return actorId;
	}

	public void setActorId(String actorId) {
		this.actorId = actorId;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
}
